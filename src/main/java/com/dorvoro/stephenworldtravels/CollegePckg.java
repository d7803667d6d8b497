/*
 * Lists the college tour categories; a tapped category reopens this screen, which then lists that
 * category's packages.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

public class CollegePckg extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listCategories("College Tours", UrJsonFile.URL_Clg_Cat_Names, UrJsonFile.URL_Clg_Cat_Pckg);
    }
}
