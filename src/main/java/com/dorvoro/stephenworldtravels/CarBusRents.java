/*
 * Collects a rental enquiry: contact fields, a vehicle from a two-item spinner, pick-up and drop
 * places and a date from a picker, then sends it through BaseActivity's enquiry path.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Enquiry for renting a car or a bus.
 */
public class CarBusRents extends BaseActivity {

    Spinner tVehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_car_bus_rents, "Car / Bus Rentals");
        tVehicle = spinner(R.id.tVehicle, "Vehicle", Arrays.asList("Car", "Bus"));
        dateField(R.id.tDate);
    }

    public void onClickSubmit(View view) {
        // Besides the contact checks, pick-up, drop and date only need to be non-blank.
        if (validContact(R.id.tPickUp, R.id.tDrop, R.id.tDate)) {
            // Position 0 is the prompt row, so chosen returns "" until Car or Bus is picked, and
            // the toast stops the send.
            if (chosen(tVehicle).equals("")) {
                Toast.makeText(getApplicationContext(), "Please select all the data", Toast.LENGTH_SHORT).show();
            } else {
                sendEnquiry(UrJsonFile.URL_EnquiryCarRent, params("vehicle", chosen(tVehicle),
                        "pickup", text(R.id.tPickUp), "drop", text(R.id.tDrop), "date", text(R.id.tDate)));
            }
        }
    }
}
