/*
 * Lists the educational theme's tours through EducationalTourAdp, fetched with a GET because no
 * params are passed.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

public class EducationalTour extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_list, "Educational Tours");
        listPackages(true, null, UrJsonFile.URL_Theme_Educational);
    }
}
