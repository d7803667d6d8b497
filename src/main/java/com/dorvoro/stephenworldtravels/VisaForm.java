/*
 * Loads the visa countries and visa types from the server into two spinners, each headed by a
 * prompt row, and sends a visa enquiry once the contact fields pass and both spinners hold a real
 * choice.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Visa enquiry: the country and the visa type come from the server.
 */
public class VisaForm extends BaseActivity {

    /**
     * Each holds the spinner view found at start; the adapter arrives later with the reply.
     */
    Spinner tCountry, tVisaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_visa_form, "Visa Enquiry");
        // Both requests start at once, each with its own loading dialog, and their replies may
        // arrive in either order.
        tCountry = loadSpinner(UrJsonFile.URL_GetVisaCountry, R.id.tCountry, "Country");
        tVisaType = loadSpinner(UrJsonFile.URL_GetVisaType, R.id.tVisaType, "Visa Type");
    }

    /**
     * The spinner stays empty, which counts as nothing chosen, until its names arrive.
     */
    private Spinner loadSpinner(String endpoint, final int id, final String prompt) {
        request(endpoint, null, new Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                spinner(id, prompt, names(reply.getJSONArray("result")));
            }
        });
        // Returns the view at once; the reply only sets its adapter later, so the field keeps
        // pointing at the same spinner.
        return (Spinner) findViewById(id);
    }

    public void onClickSubmit(View view) {
        // No extra fields are passed, so only name, phone and email are checked.
        if (validContact()) {
            // An empty spinner reports position -1 and the prompt row reports 0, so both give ""
            // here and the toast stops the send.
            if (chosen(tCountry).equals("") || chosen(tVisaType).equals("")) {
                Toast.makeText(getApplicationContext(), "Please select all the data", Toast.LENGTH_SHORT).show();
            } else {
                sendEnquiry(UrJsonFile.URL_EnquiryVisa, params("country", chosen(tCountry), "visa_type", chosen(tVisaType)));
            }
        }
    }
}
