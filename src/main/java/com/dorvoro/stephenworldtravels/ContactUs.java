/*
 * Shows the contact-us string resource in the shared text layout, under a toolbar titled Contact
 * Us whose up arrow acts as Back.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;
import android.widget.TextView;

public class ContactUs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_text, "Contact Us");
        ((TextView) findViewById(R.id.tText)).setText(R.string.contact_us);
    }
}
