/*
 * Fetches one package by the EXTRA_PKG_ID extra, fills the name, price, route, HTML description
 * and image from the reply's result, and lists its itinerary days through ItineraryAdp. The
 * toolbar title comes from EXTRA_PKG_NAME before the reply arrives. The enquire button opens
 * Enquiry without any package extras.
 */
package com.dorvoro.stephenworldtravels;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvoro.stephenworldtravels.adapter.ItineraryAdp;
import com.dorvoro.stephenworldtravels.getterSetter.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One package: name, image, price, route, description and the day-wise itinerary.
 */
public class PackageDesc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_package_desc, getIntent().getStringExtra("EXTRA_PKG_NAME"));
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // POSTs id as the only param; a failed or unreadable reply leaves the screen unfilled and
        // shows the connection toast.
        request(UrJsonFile.URL_Pckg_Desc, params("id", getIntent().getStringExtra("EXTRA_PKG_ID")), new Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // The price is shown after a rupee sign, so a price of 12500 reads "₹ 12500"; the
                // description is parsed as HTML rather than shown as raw text.
                JSONObject pkg = reply.getJSONObject("result");
                ((TextView) findViewById(R.id.tName)).setText(pkg.getString("name"));
                ((TextView) findViewById(R.id.tAmt)).setText(String.format("\u20b9 %s", pkg.getString("price")));
                ((TextView) findViewById(R.id.tRoute)).setText(pkg.getString("route"));
                ((TextView) findViewById(R.id.tDesc)).setText(Html.fromHtml(pkg.getString("description")));
                // Glide loads the image URL in the background with the application context, so the
                // load is not tied to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(pkg.getString("image")).into((ImageView) findViewById(R.id.pkgImg));

                // Each itinerary entry needs day, title, hours, km and content; a missing key
                // throws mid-loop, the adapter is never set and no days show.
                JSONArray itinerary = pkg.getJSONArray("itinerary");
                for (int i = 0; i < itinerary.length(); i++) {
                    JSONObject jo = itinerary.getJSONObject(i);
                    Data data = new Data();
                    data.setDay(jo.getString("day"));
                    data.setTitle(jo.getString("title"));
                    data.setHours(jo.getString("hours"));
                    data.setKm(jo.getString("km"));
                    data.setContent(jo.getString("content"));
                    // dataList belongs to this activity instance, so it holds only this package's
                    // days.
                    dataList.add(data);
                }
                // Set once after the loop, so an empty itinerary gives an empty list.
                recyclerView.setAdapter(new ItineraryAdp(PackageDesc.this, dataList));
            }
        });
    }

    /**
     * Enquiry is opened without extras, so it gets nothing about this package.
     */
    public void onClickEnquire(View view) {
        startActivity(new Intent(this, Enquiry.class));
    }
}
