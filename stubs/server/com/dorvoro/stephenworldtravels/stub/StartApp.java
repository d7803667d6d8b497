package com.dorvoro.stephenworldtravels.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.R;
import com.dorvoro.stephenworldtravels.UrJsonFile;
import com.dorvoro.stephenworldtravels.app.GooglePlayStoreAppVersionNameLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the phone and its launcher, run by the README's start command: starts the API
 * stand-in, points the app at it, launches the manifest's launcher activity under Robolectric and
 * prints what its home screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        UrJsonFile.URL_Main = server.url();
        GooglePlayStoreAppVersionNameLoader.URL_Store = server.url() + "store?id=";
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(home, R.id.recycleView, "Domestic packages");
        print(home, R.id.recycleView1, "International continents");
        server.stop();
    }

    private static void print(Activity home, int listId, String heading) throws InterruptedException {
        RecyclerView list = (RecyclerView) home.findViewById(listId);
        // Idles the main looper every 20 ms until the list gets an adapter or ten seconds pass; on
        // timeout it carries on and may print no rows.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The fixed 1080 by 20000 pixel size lays out far more rows than a phone screen would
        // show, so most lists print in full.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        System.out.println(heading + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView price = (TextView) row.findViewById(R.id.tAmt);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tName)).getText()
                    + (price.getVisibility() == View.VISIBLE ? "  " + price.getText() : ""));
        }
    }
}
