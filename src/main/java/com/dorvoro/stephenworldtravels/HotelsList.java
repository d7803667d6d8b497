package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

/**
 * The cities with hotels; a city opens Hotels.
 */
public class HotelsList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_list, "Hotels");
        listNames(UrJsonFile.URL_HotelCategory, null, Hotels.class, "City_Id", "City_Name");
    }
}
