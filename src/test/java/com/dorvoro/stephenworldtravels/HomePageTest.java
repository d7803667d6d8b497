package com.dorvoro.stephenworldtravels;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

public class HomePageTest extends AppTestBase {

    @Test
    public void opensWithBothListsAndTabsSwitch() throws Exception {
        final HomePage home = open(HomePage.class);
        final RecyclerView domestic = (RecyclerView) home.findViewById(R.id.recycleView);
        final RecyclerView international = (RecyclerView) home.findViewById(R.id.recycleView1);
        waitFor(() -> domestic.getAdapter() != null && international.getAdapter() != null);
        System.out.println(rows(domestic, R.id.tName));
        System.out.println(rows(international, R.id.tName));
        assertEquals(View.GONE, home.findViewById(R.id.rlInternational).getVisibility());
        home.findViewById(R.id.tInternational).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlInternational).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rlDomestic).getVisibility());
    }
}
