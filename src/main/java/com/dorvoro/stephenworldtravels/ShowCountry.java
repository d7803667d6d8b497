package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

/**
 * The countries of the continent chosen on HomePage; EXTRA_COUNTRY_ID holds the continent's id.
 */
public class ShowCountry extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_list, getIntent().getStringExtra("EXTRA_CONTINENT_NAME"));
        listNames(UrJsonFile.URL_International_Country, params("id", getIntent().getStringExtra("EXTRA_COUNTRY_ID")),
                InternationalTour.class, "EXTRA_COUNTRY_ID", "EXTRA_COUNTRY_NAME");
    }
}
