/*
 * Shows the travel packages for one theme. onCreate reads the theme's name and id from the
 * launching intent, sets up a vertical list and calls getPackages. getPackages runs an AsyncTask
 * that posts the id as a form field to the theme-packages endpoint off the main thread, then
 * parses the "result" array of the JSON reply back on the main thread. A non-empty array goes to
 * parseResult, which refills the shared dataList through BaseActivity.addPackages and attaches a
 * new PackageAdapter. An empty array shows the not-available text only while dataList is still
 * empty.
 */
package com.dorvoro.stephenworldtravels;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvoro.stephenworldtravels.adapter.PackageAdapter;
import com.dorvoro.stephenworldtravels.getterSetter.Data;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemesCommon extends AppCompatActivity {

    RecyclerView rv;
    TextView tNotAvailable;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    /**
     * Theme id from the EXTRA_THEME_ID extra; it is null if the intent lacks it, and is sent to
     * the server unchanged.
     */
    String sThemeId;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow, enabled in onCreate, is routed to onBackPressed so it leaves
            // the screen the same way the back key does.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes_common);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle(getIntent().getStringExtra("EXTRA_THEME_NAME"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sThemeId = getIntent().getStringExtra("EXTRA_THEME_ID");

        tNotAvailable = findViewById(R.id.tNotAvailable);
        rv = findViewById(R.id.recyclerview);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rv.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(mLayoutManager);

        // Loading starts at once; the list stays empty until the background request returns.
        getPackages(sThemeId);
    }

    public void getPackages(String themeId){
        class GetDataJSON extends AsyncTask<String, Void, String> {

            /**
             * Shown in onPreExecute and dismissed in onPostExecute, both on the main thread, so it
             * covers the whole request.
             */
            private Dialog loadingDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = ProgressDialog.show(ThemesCommon.this,
                        "Please wait", "Loading...");
            }

            @Override
            protected String doInBackground(String... params) {

                // Only the first parameter is read; getPackages passes exactly one, the theme id.
                String id=params[0];
                InputStream is = null;
                // Stays null if any exception is thrown below, which onPostExecute reports as a
                // connection problem.
                String result = null;
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("id", id));

                try{
                    // defaultHttpClient
                    HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
                    HttpPost httppost = new HttpPost(UrJsonFile.URL_Main + UrJsonFile.URL_Theme_Pckg);
                    // The body is form-encoded, so a theme id of 7 is sent as id=7.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();

                    is = entity.getContent();

                    // Every line gets a trailing newline, so a reply of the lines a and b becomes
                    // "a\nb\n"; the JSON parser ignores that whitespace.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, HTTP.UTF_8), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    result = sb.toString();
                } catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                finally {
                    // Runs on success and failure alike; an error while closing is ignored because
                    // the text has already been read or has failed.
                    if( is != null )
                    {
                        try{
                            is.close();
                        }
                        catch( Exception ee ){}
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(String response) {

                hidePDialog();
                loadingDialog.dismiss();
                // Null means doInBackground hit an exception; an empty but valid reply goes on to
                // the JSON parse instead.
                if (response == null) {
                    Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Stored in the activity field rather than a local; a missing "result" key or
                    // a body that is not JSON throws JSONException and leaves the list as it was.
                    result = jsonObject.getJSONArray("result");
                    if (result.length() > 0) {
                        tNotAvailable.setVisibility(View.GONE);
                        parseResult(result);
                    } else if (dataList.size() < 1) {
                        // nothing listed yet, show the empty message
                        tNotAvailable.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        new GetDataJSON().execute(themeId);
    }


    private void parseResult(JSONArray result){
        // Cleared first so that a reload replaces the rows instead of appending to them.
        dataList.clear();
        try {
            // A missing key ends the rows there, but keeps those already added, and the adapter
            // below is still set.
            BaseActivity.addPackages(result, dataList);
        } catch (JSONException ex){
            ex.printStackTrace();
        }
        // A new adapter is built on each parse rather than notifying the existing one.
        mAdapter = new PackageAdapter(getApplicationContext(), dataList);
        rv.setAdapter(mAdapter);
    }

    ArrayList<Data> dataList = new ArrayList<Data>();

    private JSONArray result;
    private ProgressDialog pDialog;
    private void hidePDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
