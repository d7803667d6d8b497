package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

/**
 * The packages whose name or route holds the key typed in HomePage's search bar.
 */
public class SearchPage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_list, "Search");
        listPackages(false, params("key", getIntent().getStringExtra("EXTRA_KEY")), UrJsonFile.URL_Search);
    }
}
