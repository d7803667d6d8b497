package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

/**
 * All international packages, or, when ShowCountry opens it, those of one country.
 */
public class InternationalTour extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String countryId = getIntent().getStringExtra("EXTRA_COUNTRY_ID");
        setUp(R.layout.activity_list, countryId == null ? "International Tours" : getIntent().getStringExtra("EXTRA_COUNTRY_NAME"));
        listPackages(false, countryId == null ? null : params("id", countryId), UrJsonFile.URL_International_Pkg);
    }
}
