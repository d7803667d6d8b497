/*
 * Lists the school tour categories; a tapped category reopens this screen, which then lists that
 * category's packages.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

public class SchoolPckg extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listCategories("School Tours", UrJsonFile.URL_School_Cat_Names, UrJsonFile.URL_School_Cat_Pckg);
    }
}
