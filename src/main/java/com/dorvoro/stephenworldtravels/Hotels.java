/*
 * Shows a city's hotels by adding a HotelListFragment that receives all of this screen's intent
 * extras, the city's id and name among them.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

import com.dorvoro.stephenworldtravels.adapter.HotelListFragment;

/**
 * Hosts HotelListFragment, which lists the hotels of the city chosen in HotelsList.
 */
public class Hotels extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_hotels, getIntent().getStringExtra("City_Name"));
        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            HotelListFragment fragment = new HotelListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
