/*
 * Builds a hotel stay enquiry from the hotel's id, name and city in the intent extras, plus
 * check-in, check-out and room fields, and sends it with the contact fields.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Enquiry for a stay at the hotel chosen in Hotels.
 */
public class HotelBooking extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_hotel_booking, "Hotel Enquiry");
        ((TextView) findViewById(R.id.tHotel)).setText(getIntent().getStringExtra("EXTRA_Name") + ", " + getIntent().getStringExtra("EXTRA_City"));
        dateField(R.id.tCheckIn);
        dateField(R.id.tCheckOut);
    }

    public void onClickSubmit(View view) {
        // Besides the contact checks, check-in, check-out and rooms only need to be non-blank.
        if (validContact(R.id.tCheckIn, R.id.tCheckOut, R.id.tRooms)) {
            // The hotel's id, name and city go back to the server from the extras that opened this
            // screen; the dates are year-month-day text from the pickers.
            sendEnquiry(UrJsonFile.URL_Enquiry_Hotels, params("hotel_id", getIntent().getStringExtra("EXTRA_ID"),
                    "hotel_name", getIntent().getStringExtra("EXTRA_Name"), "city", getIntent().getStringExtra("EXTRA_City"),
                    "check_in", text(R.id.tCheckIn), "check_out", text(R.id.tCheckOut), "rooms", text(R.id.tRooms)));
        }
    }
}
