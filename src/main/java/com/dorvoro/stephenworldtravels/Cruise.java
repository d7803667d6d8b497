package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

/**
 * The domestic cruises, then the international ones, in one list.
 */
public class Cruise extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_list, "Cruise");
        listPackages(true, null, UrJsonFile.URL_DomesticCruise, UrJsonFile.URL_InternationalCruise);
    }
}
