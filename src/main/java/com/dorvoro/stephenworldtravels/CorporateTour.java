/*
 * Lists the corporate tour packages through PackageAdapter, fetched with a GET because no params
 * are passed.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

public class CorporateTour extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_list, "Corporate Tours");
        listPackages(false, null, UrJsonFile.URL_Corporate);
    }
}
