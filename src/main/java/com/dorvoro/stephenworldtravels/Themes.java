/*
 * Lists the theme names; a tap opens ThemesCommon with the theme's id and name as EXTRA_THEME_ID
 * and EXTRA_THEME_NAME.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;

public class Themes extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_list, "Themes");
        listNames(UrJsonFile.URL_Theme_Names, null, ThemesCommon.class, "EXTRA_THEME_ID", "EXTRA_THEME_NAME");
    }
}
