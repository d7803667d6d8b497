/*
 * Shows the packages a server returns for a booking query passed in through intent extras.
 * onCreate reads the extras and hands eight of them to getData, which starts an AsyncTask. That
 * task shows a progress dialog on the UI thread, posts the values as a URL-encoded form in the
 * background and returns the reply body as text, then parses it as JSON back on the UI thread. A
 * non-empty "package" array stores three session values through SessionManager and is turned by
 * parseResult into Data items shown in the RecyclerView. An empty array shows the not-available
 * text, and a reply without the array shows its first "error" entry in a dialog. pDialog and task
 * keep the dialog and the request so that onDestroy can close and cancel them.
 */
package com.dorvoro.stephenworldtravels;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvoro.stephenworldtravels.adapter.ImagicaPackagesAdp;
import com.dorvoro.stephenworldtravels.app.SessionManager;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagicaPackages extends AppCompatActivity {
    /**
     * Last "package" array received; set in onPostExecute just before it is handed to parseResult.
     */
    private JSONArray result;
    /**
     * Backing list of the adapter; parseResult appends to it and nothing here clears it.
     */
    private ArrayList<Data> dataList=new ArrayList<Data>();
    /**
     * Same dialog object as the task's loadingDialog, kept here so hidePDialog can reach it from
     * onDestroy.
     */
    ProgressDialog pDialog;
    /**
     * Set by getData; onDestroy cancels it.
     */
    AsyncTask<String, Void, String> task;
    TextView tNotAvailable;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Raw extras of the starting intent; getStringExtra gives null for any key that is absent, and
     * that null is passed on unchanged.
     */
    String sAdult,sChild,sSenior,sStudents,sTotalDay,sCheckIn,sCheckOut,sServiceType,sTotal;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; it acts as back and returns true so
        // no other handler sees it.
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
        setContentView(R.layout.activity_imagica_packages);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Imagica Packages");
        // Shows the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tNotAvailable=(TextView)findViewById(R.id.tNotAvailable);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        sAdult=getIntent().getStringExtra("adult");
        sChild=getIntent().getStringExtra("child");
        sSenior=getIntent().getStringExtra("senior");
        sStudents=getIntent().getStringExtra("student");
        sTotalDay=getIntent().getStringExtra("totalday");
        sCheckIn=getIntent().getStringExtra("visit");
        sCheckOut=getIntent().getStringExtra("departure");
        sServiceType=getIntent().getStringExtra("servicetype");
        sTotal=getIntent().getStringExtra("total");



        // The request starts as soon as the screen is built, so the list stays empty until
        // onPostExecute runs.
        getData(sAdult,sChild,sSenior,sStudents,sTotalDay,sCheckIn,sCheckOut,sServiceType);

    }


    /**
     * Passes its arguments to execute in a fixed order; doInBackground reads them back by
     * position, so the two lists must stay in step.
     */
    public void getData(final String adult, final String child, final String senior, final String students, final String totalDay, final String visit, final String departure, final String serciceType) {

        class GetDataJSON extends AsyncTask<String, Void, String> {

            private Dialog loadingDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the background work; the same dialog is stored in
                // both loadingDialog and pDialog so onPostExecute and onDestroy can each close it.
                loadingDialog = pDialog = ProgressDialog.show(ImagicaPackages.this, "Please wait", "Loading...");
            }


            @Override
            protected String doInBackground(String... params) {
                // The endpoint is two UrJsonFile constants joined.
                String uri = UrJsonFile.URL_Main + UrJsonFile.URL_Imagica_Packages;
                HttpPost httppost;
                HttpResponse response;
                HttpClient httpclient;
                List<NameValuePair> nameValuePairs;
                InputStream in;
                // Indexes 0 to 7 follow the argument order of the execute call in getData;
                // swapping two arguments there sends each value under the other's form key.
                String adult=params[0];
                String child=params[1];
                String senior=params[2];
                String students=params[3];
                String totalDay=params[4];
                String visit=params[5];
                String departure=params[6];
                String serviceType=params[7];

                httpclient = new DefaultHttpClient(new BasicHttpParams());
                httppost = new HttpPost(uri);
                nameValuePairs = new ArrayList<>();

                // Form keys the server reads: senior goes as "sc", students as "College" and the
                // service type as "destination".
                nameValuePairs.add(new BasicNameValuePair("adult", adult));
                nameValuePairs.add(new BasicNameValuePair("child", child));
                nameValuePairs.add(new BasicNameValuePair("sc",senior));
                nameValuePairs.add(new BasicNameValuePair("College", students));
                nameValuePairs.add(new BasicNameValuePair("total_day", totalDay));
                nameValuePairs.add(new BasicNameValuePair("date_visit", visit));
                nameValuePairs.add(new BasicNameValuePair("date_departure", departure));
                nameValuePairs.add(new BasicNameValuePair("destination", serviceType));

                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    in = entity.getContent();

                    try {
                        // Reads line by line and puts "\n" back after each line, so a reply of the
                        // two lines "{" and "}" comes back as "{\n}\n", which JSONObject still
                        // parses.
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(in, "UTF-8"), 8);
                        StringBuilder sb = new StringBuilder();

                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }

                        // Returning from inside the try still runs the finally block, so the
                        // stream is closed first.
                        return sb.toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } finally {
                    /* Close Stream */
                        if (null != in) {
                            try {
                                in.close();
                            } catch (Exception squish) {
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failure to send or read ends here, and onPostExecute treats the null as no
                // connection.
                return null;
            }

            @Override
            protected void onPostExecute(String response) {
                JSONObject jsonObject;
                Log.d("TAG", response != null ? "Response received" : "No response");

                try {

                    if (response != null) {

                        jsonObject = new JSONObject(response);

                        // A "package" key holding JSON null counts as absent and takes the error
                        // branch.
                        if (jsonObject.has("package") && !jsonObject.isNull("package")) {
                            result = jsonObject.getJSONArray("package");
                            if(result.length()>0) {

                                SessionManager sessionManager=new SessionManager(getApplicationContext());
                                // The three session values are read from an object under the key
                                // "0" at the top level of the reply, not from the array; if that
                                // object or a field is missing, JSONException skips to the catch
                                // and the list is not shown.
                                sessionManager.setImToken(jsonObject.getJSONObject("0").getString("token"));
                                sessionManager.setImSessionName(jsonObject.getJSONObject("0").getString("session_name"));
                                sessionManager.setImSessId(jsonObject.getJSONObject("0").getString("sessid"));

                                tNotAvailable.setVisibility(View.GONE);

                                parseResult(result);
                            }else {
                                tNotAvailable.setVisibility(View.VISIBLE);
                            }
                        } else {

                            // Expects an "error" array whose first entry has "errorMsg"; if either
                            // is missing, the catch closes the dialog and no message appears.
                            JSONArray json = jsonObject.getJSONArray("error");
                            JSONObject item = json.getJSONObject(0);

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ImagicaPackages.this);
                            builder1.setTitle("Error");
                            builder1.setMessage(item.getString("errorMsg"));
                            // The user can close it with back or by touching outside, as well as
                            // with the button.
                            builder1.setCancelable(true);

                            builder1.setPositiveButton(
                                    "ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    } else {
                        // A null reply is taken as a network problem.
                        Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    }
                    // Reached after the package branch, the error branch and the no-response
                    // branch, so the loading dialog closes in all three; the catch closes it for a
                    // reply it can't read.
                    loadingDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The catch closes the dialog for a reply that cannot be parsed.
                    loadingDialog.dismiss();
                }
            }
        }

        GetDataJSON gj = new GetDataJSON();
        task = gj.execute(adult, child, senior, students, totalDay, visit, departure, serciceType);
    }

    /**
     * Builds one Data per array element from five string fields. getString throws on a missing
     * key, which ends the loop at that element; items added before it remain and the adapter is
     * still set. For three packages where the second lacks "img_url", only the first is shown.
     */
    private void parseResult(JSONArray jsonArray) {

        try {

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jObject = jsonArray.getJSONObject(i);

                Data data =new Data();

                data.setImCostPer(jObject.getString("cost_per"));
                data.setImImgUrl(jObject.getString("img_url"));
                data.setImPackageTitle(jObject.getString("package_title"));
                data.setImProductId(jObject.getString("product_id"));
                data.setImPackageDesc(jObject.getString("package_des"));

                dataList.add(data);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is made over the whole dataList on every call.
        mAdapter = new ImagicaPackagesAdp(ImagicaPackages.this,dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        hidePDialog();
        // The reply of a request still running no longer reaches this screen.
        task.cancel(true);
    }

    private void hidePDialog() {
        // pDialog is null before the first request and after a dismissal here; the isShowing check
        // skips a dialog already closed by onPostExecute.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }



}
