package com.dorvoro.stephenworldtravels.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.dorvoro.stephenworldtravels.listeners.WSCallerVersionListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's store page off the main thread, takes the version it shows and tells the
 * listener whether that version is newer than the installed one. A page that can't be read, or
 * shows no version, counts as no update.
 */
public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<String, Void, String> {

    /**
     * Like UrJsonFile's fields, static and not final: the package name is appended to it.
     */
    public static String URL_Store = "https://play.google.com/store/apps/details?id=";

    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<]+?)\\s*<");

    Context context;
    WSCallerVersionListener listener;

    public GooglePlayStoreAppVersionNameLoader(Context context, WSCallerVersionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            InputStream in = new URL(URL_Store + context.getPackageName()).openStream();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m = VERSION.matcher(line);
                    if (m.find()) {
                        return m.group(1);
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            listener.onGetResponse(storeVersion != null && isNewer(storeVersion, installed));
        } catch (PackageManager.NameNotFoundException e) {
            listener.onGetResponse(false);
        }
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9" and "1.0.1"
     * newer than "1.0". A part that is not a number counts as 0.
     */
    static boolean isNewer(String store, String installed) {
        String[] a = store.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
