/*
 * Shows one package's details, taken from intent extras, and offers four actions: a WhatsApp chat,
 * the contact screen, the phone dialer and the booking form. onCreate reads the extras, loads the
 * image with Glide and fills the title, description and price views. The onClick methods take a
 * View, the form used by layout click handlers. Of all the values read, only product_id is passed
 * on, to the booking form.
 */
package com.dorvoro.stephenworldtravels;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.net.URLEncoder;

public class ImagicaPkgDesc extends AppCompatActivity {

    /**
     * Filled from the starting intent in onCreate; each is null when its extra is absent.
     */
    String costPer,imgURL,packTitle,product_id,packDesc,sTotal,sCheckIn,sCheckOut,sTotalDay,sServiceType;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagica_pkg_desc);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView tImg =(ImageView) findViewById(R.id.tImg);
        TextView title=(TextView)findViewById(R.id.title);
        TextView info=(TextView)findViewById(R.id.tDetails);
        TextView cost=(TextView)findViewById(R.id.cost);

        costPer=getIntent().getStringExtra("cost_per");
        imgURL=getIntent().getStringExtra("img_url");
        packTitle=getIntent().getStringExtra("package_title");
        product_id=getIntent().getStringExtra("product_id");
        packDesc=getIntent().getStringExtra("package_des");

        sTotalDay=getIntent().getStringExtra("totalday");
        sCheckIn=getIntent().getStringExtra("visit");
        sCheckOut=getIntent().getStringExtra("departure");
        sServiceType=getIntent().getStringExtra("servicetype");
        sTotal=getIntent().getStringExtra("total");

        // Glide loads the image asynchronously and sets it into tImg once it arrives.
        Glide.with(getApplicationContext()).load(imgURL).into(tImg);

        title.setText(packTitle);
        info.setText(packDesc);
        // Price gets a rupee sign in front and "/-" after: a cost_per of "1500" shows as "₹ 1500
        // /-".
        cost.setText("\u20B9 " + costPer+ " /-");



    }

    public void onClickWhatsapp(View v) {

        // Target number comes from a UrJsonFile constant.
        String toNumber = UrJsonFile.URL_Phone;

        PackageManager pm = getApplicationContext().getPackageManager();

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        try {
            // URLEncoder.encode declares a checked exception, which is one reason for the try
            // block; the prefilled text is "Hello".
            String url = "https://api.whatsapp.com/send?phone="+ toNumber +"&text=" + URLEncoder.encode("Hello", "UTF-8");
            // Restricting the intent to the WhatsApp package means resolveActivity returns null
            // when that app is not installed, and then nothing happens and there is no browser
            // fallback.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));

            if (sendIntent.resolveActivity(pm) != null) {
                startActivity(sendIntent);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickSupport(View v) {
        startActivity(new Intent(this, ContactUs.class));
    }

    public void onClickCall(View v) {

        // ACTION_DIAL only opens the dialer with the number filled in and the user must place the
        // call, so no CALL_PHONE permission is needed here.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100123"));
        startActivity(intent);

    }

    private void requestCallPermissionFunc() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CALL_PHONE},
                1);
    }

    public void onClickBook(View v) {
        // Only product_id is forwarded; the booking form gets none of the dates, totals or service
        // type held here.
        Intent intent = new Intent(this, ImagicaBookForm.class);
        intent.putExtra("product_id", product_id);
        startActivity(intent);
    }
}
