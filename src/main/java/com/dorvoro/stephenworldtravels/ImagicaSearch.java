/*
 * Collects visitor counts, visit and departure dates, stay length and a park type, posts them as a
 * form to the package search endpoint, and lists the packages it returns. onClickSubmit checks the
 * form and passes the values to getData. The background task in getData does the network read off
 * the main thread. Back on the main thread, it either fills the RecyclerView through parseResult
 * or shows the server's error text. The spinner listener keeps sServiceType in step with the
 * chosen item, and the date fields change only through date pickers. A successful reply swaps the
 * search form for the result layout, and an error reply swaps them back.
 */
package com.dorvoro.stephenworldtravels;

import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.dorvoro.stephenworldtravels.adapter.ImagicaPackagesAdp;
import com.dorvoro.stephenworldtravels.app.SessionManager;
import com.dorvoro.stephenworldtravels.getterSetter.Data;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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

public class ImagicaSearch extends AppCompatActivity {

    /**
     * These fields are read on submit; tCheckIn and tCheckOut are filled only by the date pickers.
     */
    EditText tAdult, tChild, tSenior, tStudents, tTotalDay, tCheckIn, tCheckOut;
    /**
     * These are trimmed copies of the fields, taken in onClickSubmit. sServiceType comes from the
     * spinner listener instead and holds "" while the prompt item is selected.
     */
    String sAdult, sChild, sSenior, sStudents, sTotal, sCheckIn, sCheckOut, sTotalDay, sServiceType;
    /**
     * onPreExecute overwrites this with the dialog the running search shows, so hidePDialog in
     * onDestroy dismisses that same dialog.
     */
    ProgressDialog pDialog;
    /**
     * Kept so that onDestroy can cancel a search that is still running.
     */
    AsyncTask<String, Void, String> task;
    /**
     * Holds the "package" array of the last successful reply; onPostExecute sets it before
     * parseResult reads it.
     */
    private JSONArray result;
    /**
     * Rows behind the result list; parseResult appends to this list and hands it to a new adapter.
     */
    private ArrayList<Data> dataList = new ArrayList<>();
    AwesomeValidation awesomeValidation;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    ScrollView scrollView;
    /**
     * Holds the results. It is hidden at start and trades visibility with scrollView, which holds
     * the form, after each reply.
     */
    RelativeLayout layout;
    TextView tNotAvailable;
    Spinner tServiceType;

    /**
     * Index 0 is a prompt, not a choice; the listener maps it to an empty service type.
     */
    String[] ServiceType = {"Select Service Type", "Theme Park", "Water Park", "Combo Park", "Snow Imagica"};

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

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Today's date, refreshed before each picker opens so that the picker starts on the current
     * day.
     */
    private int mDay;
    private int mMonth;
    private int mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagica_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Imagica");
        setSupportActionBar(toolbar);
        // The up arrow that this enables is routed to onBackPressed by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This dialog is never shown itself; onPreExecute replaces it with the one it shows.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        tAdult = (EditText) findViewById(R.id.tAdult);
        tChild = (EditText) findViewById(R.id.tChild);
        tSenior = (EditText) findViewById(R.id.tSenior);
        tStudents = (EditText) findViewById(R.id.tStudents);
        tTotalDay = (EditText) findViewById(R.id.tTotalDay);
        tCheckIn = (EditText) findViewById(R.id.tCheckIn);
        tCheckOut = (EditText) findViewById(R.id.tCheckOut);
        tNotAvailable = (TextView) findViewById(R.id.tNotAvailable);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (RelativeLayout)findViewById(R.id.layout);
        // Results stay hidden until a reply with a "package" key arrives.
        layout.setVisibility(View.GONE);

        tServiceType = (Spinner) findViewById(R.id.tServiceType);

        ArrayAdapter aa = new ArrayAdapter(this, R.layout.spinner_item, ServiceType);
        tServiceType.setAdapter(aa);
        tServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the prompt, so it clears the type, and onClickSubmit then refuses
                // to search.
                if (position == 0) {

                    sServiceType = "";
                } else {
                    sServiceType = parent.getItemAtPosition(position).toString();
                    // The server is sent "Snomagica" for the snow park rather than the label the
                    // user sees, so the label is swapped before sending.
                    if (sServiceType.equals("Snow Imagica")) {
                        sServiceType = "Snomagica";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With no focus and no key listener the field cannot be typed into; a tap opens the picker
        // instead.
        tCheckIn.setFocusable(false);
        tCheckIn.setKeyListener(null);
        tCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInDate();
            }
        });

        tCheckOut.setFocusable(false);
        tCheckOut.setKeyListener(null);
        tCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               checkOutDate();
            }
        });

        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
    }

    /**
     * Opens a date picker that starts at today and writes the chosen date into tCheckIn as
     * day-month-year.
     */
    public void checkInDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ImagicaSearch.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so one is added. For example, picking day
                        // 9 of month index 2 writes "9-3-" followed by the year, with no zero
                        // padding.
                        tCheckIn.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                    }
                }, mYear, mMonth, mDay);
        // Subtracting one second keeps today selectable while blocking every earlier day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Follows the same flow as checkInDate but writes the chosen date into tCheckOut.
     */
    public void checkOutDate() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ImagicaSearch.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        tCheckOut.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    public void onClickSubmit(View v) {

        // Each pattern asks for at least one non-whitespace character, so these rules only reject
        // blank fields.
        awesomeValidation.addValidation(this, R.id.tAdult, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tChild, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tSenior, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tCheckIn, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tCheckOut, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tStudents, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tTotalDay, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);

        // validate returns false if any registered field fails its rule.
        if (awesomeValidation.validate()) {
            // A blank service type means the spinner still shows its prompt.
            if (sServiceType.equals("")) {
                Toast.makeText(getApplicationContext(), "Please select service type", Toast.LENGTH_SHORT).show();
            } else {

                sAdult = tAdult.getText().toString().trim();
                sChild = tChild.getText().toString().trim();
                sSenior = tSenior.getText().toString().trim();
                sStudents = tStudents.getText().toString().trim();
                sCheckIn = tCheckIn.getText().toString().trim();
                sCheckOut = tCheckOut.getText().toString().trim();
                sTotalDay = tTotalDay.getText().toString().trim();
                // Sums the four visitor counts. For example, 2 adults, 1 child, 0 seniors and 3
                // students give "6". Each field must parse as an integer at this point.
                sTotal = String.valueOf(Integer.parseInt(sAdult) + Integer.parseInt(sChild) + Integer.parseInt(sSenior) + Integer.parseInt(sStudents));

                // The order of these arguments is the order in which doInBackground reads
                // params[0] to params[7].
                getData(sAdult, sChild, sSenior, sStudents, sTotalDay, sCheckIn, sCheckOut, sServiceType);
            }

        }
    }

    public void getData(String sAdult, String sChild, String sSenior, String sStudents, String sTotalDay, String sCheckIn, String sCheckOut, String sServiceType) {

        // Runs one search: it shows a blocking dialog, posts the form on a worker thread, and
        // updates the screen with the reply on the main thread.
        class GetDataJSON extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown on the main thread before doInBackground starts. It is dismissed in
                // onPostExecute, or in onDestroy if the screen goes first.
                loadingDialog = pDialog = ProgressDialog.show(ImagicaSearch.this, "Please wait",
                        "Loading...");
            }

            private Dialog loadingDialog;
            @Override
            protected String doInBackground(String... params) {
                // These indexes follow the execute call at the end of getData; swapping arguments
                // there would send values under the wrong form keys.
                String adult = params[0];
                String child = params[1];
                String senior = params[2];
                String college = params[3];
                String toatal_day = params[4];
                String arrival_day = params[5];
                String departure_day = params[6];
                String destination = params[7];

                // These are the form keys the endpoint reads; "sc" carries the senior count and
                // "College" carries the student count.
                List<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("adult", adult));
                param.add(new BasicNameValuePair("child", child));
                param.add(new BasicNameValuePair("sc", senior));
                param.add(new BasicNameValuePair("College", college));
                param.add(new BasicNameValuePair("total_day", toatal_day));
                param.add(new BasicNameValuePair("date_visit", arrival_day));
                param.add(new BasicNameValuePair("date_departure", departure_day));
                param.add(new BasicNameValuePair("destination", destination));

                InputStream is = null;
                String json = null;
                try {
                    HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
                    // The endpoint address is built by joining two constants from UrJsonFile.
                    HttpPost postForm = new HttpPost(UrJsonFile.URL_Main + UrJsonFile.URL_Imagica_Packages);
                    postForm.setEntity(new UrlEncodedFormEntity(param));
                    HttpResponse response = httpclient.execute(postForm);
                    is = response.getEntity().getContent();
                    // The whole body is read line by line as UTF-8 and rejoined with "\n", so the
                    // JSON parser sees the full text.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    json = sb.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    // Closing in finally releases the stream on both success and failure.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e3) {
                        }
                    }
                }
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("TAG", String.valueOf(result));
                try {
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        // A non-null "package" key marks success; any other reply is read as an
                        // error that carries an "error" array.
                        if (jsonObject.has("package") && !jsonObject.isNull("package")) {
                            layout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                            ImagicaSearch.this.result = jsonObject.getJSONArray("package");
                            // The session values sit in the reply object under key "0", beside
                            // "package". They are stored only when at least one package came back.
                            // If key "0" is missing, an exception is thrown and handled by the
                            // catch below.
                            if (ImagicaSearch.this.result.length() > 0) {
                                SessionManager session = new SessionManager(getApplicationContext());
                                String token = jsonObject.getJSONObject("0").getString("token");
                                String session_name = jsonObject.getJSONObject("0").getString("session_name");
                                String sessid = jsonObject.getJSONObject("0").getString("sessid");
                                session.setImToken(token);
                                session.setImSessionName(session_name);
                                session.setImSessId(sessid);
                                tNotAvailable.setVisibility(View.GONE);
                                parseResult(ImagicaSearch.this.result);
                            } else {
                                // An empty array keeps the result layout visible and shows the
                                // not-available message.
                                tNotAvailable.setVisibility(View.VISIBLE);
                            }
                            loadingDialog.dismiss();
                        } else {
                            loadingDialog.dismiss();
                            layout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);

                            // Shows the errorMsg of the first entry in the error array.
                            JSONArray jsonArray = jsonObject.getJSONArray("error");
                            JSONObject jsonObjectError = jsonArray.getJSONObject(0);
                            new AlertDialog.Builder(ImagicaSearch.this)
                                    .setTitle("Error")
                                    .setMessage(jsonObjectError.getString("errorMsg"))
                                    .setCancelable(true)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    } else {
                        // A null result means doInBackground caught an exception, so the reply is
                        // treated as a connection failure.
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON only closes the dialog; the screen stays as it was.
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        }

        // Stored in task so that onDestroy can cancel it.
        task = new GetDataJSON().execute(sAdult, sChild, sSenior, sStudents, sTotalDay, sCheckIn, sCheckOut, sServiceType);
    }

    /**
     * Turns each package object into a Data row and attaches a new adapter over dataList. A
     * missing field stops the loop, but the rows read before it are still shown.
     */
    private void parseResult(JSONArray result) {
        JSONObject jo = null;
        try {

            for (int i = 0; i < result.length(); i++) {
                jo = result.getJSONObject(i);
                Data objProduct2 = new Data();
                objProduct2.setImCostPer(jo.getString("cost_per"));
                objProduct2.setImImgUrl(jo.getString("img_url"));
                objProduct2.setImPackageTitle(jo.getString("package_title"));
                objProduct2.setImProductId(jo.getString("product_id"));
                objProduct2.setImPackageDesc(jo.getString("package_des"));
                dataList.add(objProduct2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter = new ImagicaPackagesAdp(ImagicaSearch.this, dataList);
        mRecyclerView.setAdapter(mAdapter);


    }

    /**
     * Dismissing a dialog that is still showing before the activity goes avoids a leaked window;
     * a running search is cancelled so that its reply no longer reaches this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
        if (task != null) task.cancel(true);
    }

    /**
     * pDialog is set to null only when it was showing; a dialog that is already dismissed stays
     * referenced.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        }
    }
}
