/*
 * Collects a booking from a logged-in user and hands it to a web page that places the order.
 * onCreate reads the session credentials and the product id from the launching Intent, sets up the
 * two spinners and three date pickers, and sends anyone not logged in to LogIn instead.
 * onClickSubmit validates the text fields, checks both spinners, and copies the trimmed values
 * into the String fields. showWebView then swaps the form for a WebView that loads an order page
 * with those values as query parameters. Its WebViewClient watches for two result pages and
 * answers each with a dialog that leads to another screen, while addEnquiry posts the same fields
 * over HttpClient on a background thread and parses a JSON order total.
 */
package com.dorvoro.stephenworldtravels;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.dorvoro.stephenworldtravels.app.SessionManager;
import com.dorvoro.stephenworldtravels.getterSetter.Data;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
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

public class ImagicaBookForm extends AppCompatActivity {

    /**
     * These are bound in onCreate only on the logged-in path, so when the user is not logged in
     * they stay null.
     */
    TextInputEditText totalday, visit, departure, quantity, fname, lname, dob, contact, email, address, city, state, pinCode;
    /**
     * onClickSubmit fills the text copies, and the spinner listeners write sTitle and
     * sServiceType. onCreate reads sToken, sSessId, sSessionName and sUserId from the session, and
     * sProduct_id from the Intent.
     */
    String sTotalDay, sVisit, sDeparture, sQuantity, sTitle, sServiceType, sFname, sLname, sDOB, sContact, sEmail,
            sProduct_id, sToken, sSessId, sSessionName,sUserId,sCostPer;
    String sAddress, sCity, sState, sPinCode;
    /**
     * These are shared scratch values for the three pickers. Each picker method overwrites them
     * with today's date before opening its dialog, so none of them remembers an earlier choice.
     */
    private int mYear, mMonth, mDay;
    Spinner title, tServiceType;
    AwesomeValidation awesomeValidation;
    /**
     * Index 0 in both arrays is a prompt, not a value. The spinner listeners turn it into an empty
     * string, and onClickSubmit rejects an empty string.
     */
    String[] titleArray = {"Select Title", "Mr.", "Ms.", "Mrs."};
    String[] ServiceType = {"Select Service Type", "Theme Park", "Water Park","Combo Park","Snomagica"};
    WebView myWebView;
    ScrollView scrollView;
    /**
     * showWebView shows this dialog and onPageFinished dismisses it. It is separate from the
     * dialog of the same name inside GetDataJSON.
     */
    private Dialog loadingDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives here as android.R.id.home and gets the same
        // behaviour as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    ProgressDialog pDialog;

    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagica_book_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Imagica");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        myWebView = (WebView) findViewById(R.id.webView);
        myWebView.setVisibility(View.GONE);
        sessionManager = new SessionManager(getApplicationContext());
        // The form is set up only when a session exists. Otherwise the else branch opens LogIn and
        // finishes this activity, so nothing else here runs.
        if (sessionManager.isLoggedIn()) {
            sUserId = sessionManager.sessionUserId();
            sToken = sessionManager.getImToken();
            sSessId = sessionManager.getImSessId();
            sSessionName = sessionManager.getImSessionName();
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            // The product id comes from the extra named "product_id" and is passed unchanged into
            // the order URL.
            sProduct_id = getIntent().getStringExtra("product_id");
            totalday = (TextInputEditText) findViewById(R.id.totalday);
            visit = (TextInputEditText) findViewById(R.id.visit);
            departure = (TextInputEditText) findViewById(R.id.departure);
            quantity = (TextInputEditText) findViewById(R.id.quantity);
            fname = (TextInputEditText) findViewById(R.id.fname);
            lname = (TextInputEditText) findViewById(R.id.lname);
            dob = (TextInputEditText) findViewById(R.id.dob);
            contact = (TextInputEditText) findViewById(R.id.contact);
            email = (TextInputEditText) findViewById(R.id.email);
            address = (TextInputEditText) findViewById(R.id.address);
            city = (TextInputEditText) findViewById(R.id.city);
            state = (TextInputEditText) findViewById(R.id.state);
            pinCode = (TextInputEditText) findViewById(R.id.pinCode);

            tServiceType = (Spinner) findViewById(R.id.tServiceType);
            // The adapter shows the ServiceType array, so a list position maps directly onto an
            // index of that array.
            tServiceType.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, ServiceType));
            tServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the prompt, so the service type becomes "". The empty value
                    // then fails the check in onClickSubmit until a real entry is chosen.
                    if (position == 0) {
                        sServiceType = "";
                    } else {
                        sServiceType = parent.getItemAtPosition(position).toString();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            title = (Spinner) findViewById(R.id.title);
            title.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, titleArray));
            title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This follows the same rule as the service type: the prompt row becomes "",
                    // and any real title is kept as its display text, such as "Mrs.".
                    if (position == 0) {
                        sTitle = "";
                    } else {
                        sTitle = parent.getItemAtPosition(position).toString();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //dob
            dob.setFocusable(false);
            // Turning off focus and removing the key listener makes the field read-only. Its value
            // can then come only from the date picker that the click handler opens.
            dob.setKeyListener(null);
            dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dob();
                }
            });

            //visit

            visit.setFocusable(false);
            // The visit date is read-only in the same way and is filled only by checkInDate.
            visit.setKeyListener(null);
            visit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkInDate();

                }
            });

            //departure
            departure.setFocusable(false);
            // The departure date is read-only in the same way and is filled only by checkOutDate.
            departure.setKeyListener(null);
            departure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOutDate();
                }
            });
            // Only the validator object is created here. The rules themselves are added in
            // onClickSubmit, each time the form is submitted.
            awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);

        }else {
            startActivity(new Intent(ImagicaBookForm.this,LogIn.class));
            finish();
        }

    }

    /**
     * Opens a picker that starts on today and writes the chosen birth date into the dob field as
     * day-month-year.
     */
    public void dob() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(ImagicaBookForm.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so 1 is added to the month. Picking
                        // the 5th day of the third month gives "5-3-" followed by the year, with
                        // no zero padding.
                        dob.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                    }
                }, mYear, mMonth, mDay);
        // A birth date cannot be later than the present moment, so future days are greyed out.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Opens a picker that starts on today and writes the chosen visit date into the visit field,
     * using the same day-month-year format as dob.
     */
    public void checkInDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dp = new DatePickerDialog(ImagicaBookForm.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        visit.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                    }
                }, mYear, mMonth, mDay);
        // Setting the minimum to the current time blocks any earlier day, so the visit can only be
        // today or later.
        dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dp.show();
    }

    /**
     * Fills the departure field the same way checkInDate fills visit, with the same format and the
     * same earliest selectable day.
     */
    public void checkOutDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dpd = new DatePickerDialog(ImagicaBookForm.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        departure.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        dpd.show();

    }

    /**
     * The rules are checked in order: the text fields through AwesomeValidation first, then the
     * two spinners, and only then are the values copied and the order page loaded.
     */
    public void onClickSubmit(View view) {
        // A name needs at least one letter or space, at most one dot, and then more letters or
        // spaces. For example, "J. Smith" passes as "J", ".", " Smith", while a name with a digit
        // or two dots fails.
        awesomeValidation.addValidation(this, R.id.fname, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.lname, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        // This allows an optional leading + followed by 10 to 13 digits. "+1234567890" passes with
        // 10 digits, while spaces or dashes inside the number fail.
        awesomeValidation.addValidation(this, R.id.contact, "^[+]?[0-9]{10,13}$", R.string.invalid_phone);
        awesomeValidation.addValidation(this, R.id.email, Patterns.EMAIL_ADDRESS, R.string.invalid_email);
        // This pattern only requires at least one non-whitespace character, so it works as a
        // non-blank check for the remaining fields.
        awesomeValidation.addValidation(this, R.id.dob, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.totalday, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.visit, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.departure, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.quantity, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.address, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.city, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.state, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.pinCode, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        // validate() marks every failing field with its error message and returns false if any
        // rule fails.
        if (awesomeValidation.validate()) {

            // The spinners are not part of AwesomeValidation, so a prompt left selected in either
            // one is caught here with a toast instead.
            if (sTitle.equals("") || sServiceType.equals("")) {
                Toast.makeText(getApplicationContext(), "Please select all data", Toast.LENGTH_SHORT).show();
            } else {
                // The values are trimmed here, and these trimmed copies are the ones showWebView
                // puts into the order URL.
                sTotalDay = totalday.getText().toString().trim();
                sVisit = visit.getText().toString().trim();
                sDeparture = departure.getText().toString().trim();
                sQuantity = quantity.getText().toString().trim();
                sFname = fname.getText().toString().trim();
                sLname = lname.getText().toString().trim();
                sDOB = dob.getText().toString().trim();
                sContact = contact.getText().toString().trim();
                sAddress = address.getText().toString().trim();
                sCity = city.getText().toString().trim();
                sState = state.getText().toString().trim();
                sPinCode = pinCode.getText().toString().trim();
                sEmail = email.getText().toString().trim();
                showWebView();
            }

        }
    }

    /**
     * Hides the form, shows the WebView with a loading dialog, and loads the order page with the
     * form values. The result is then handled by the WebViewClient set below.
     */
    public void showWebView() {
        myWebView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        loadingDialog = ProgressDialog.show(this, "Please wait", "Loading...");
        // JavaScript and DOM storage are enabled before the load so that the page and the pages it
        // redirects to have them from the start.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        // Query values are encoded so user input cannot add or break parameters
        myWebView.loadUrl("https://travel-booking.example/androidApp/imagica/order_create.php?total_day=" + Uri.encode(sTotalDay) +
                "&field_visit_date=" + Uri.encode(sVisit) + "&field_departure_date=" + Uri.encode(sDeparture) + "&field_evt_res_business_unit=" + Uri.encode(sServiceType) +
                "&product_id=" + Uri.encode(sProduct_id) + "&product_quantity=" + Uri.encode(sQuantity) + "&person_title=" + Uri.encode(sTitle) + "&person_fname=" + Uri.encode(sFname) +
                "&person_lname=" + Uri.encode(sLname) + "&person_dob=" + Uri.encode(sDOB) + "&person_contact=" + Uri.encode(sContact) + "&person_email=" + Uri.encode(sEmail) + "&token=" + Uri.encode(sToken) +
                "&sessid=" + Uri.encode(sSessId) + "&session_name=" + Uri.encode(sSessionName) + "&userId=" + Uri.encode(sUserId) +
                "&address=" + Uri.encode(sAddress) + "&pincode=" + Uri.encode(sPinCode) + "&state=" + Uri.encode(sState) + "&city=" + Uri.encode(sCity));
        // The client is set right after loadUrl and still receives this load's callbacks. Those
        // callbacks arrive on the UI thread, which only handles them after this method returns.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Handling redirects in this same WebView keeps every page inside it, so
                // onPageFinished sees the result pages.
                view.loadUrl(url);
                // Loaded here, so the WebView must not load it a second time.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every page that finishes loading, including redirects. The dialog
                // therefore closes on the first finished page.
                loadingDialog.dismiss();
                // The query may carry session credentials, so only the part before it is logged
                Log.e("Imagica", url.split("\\?")[0]);
                super.onPageFinished(view, url);
                // Only the two result URLs get a dialog. Any other finished page is just logged.
                if (url.contains("androidApp/response.php")) {
                    String[] temp;
                    /* delimiter */
                    String delimiter = "\\?msg=";
                    /* given string will be split by the argument delimiter provided. */
                    temp = url.split(delimiter);
                    // The text after "?msg=" becomes the message. For example,
                    // ".../response.php?msg=Order%20placed" gives "Order%20placed", and a URL
                    // without "?msg=" gives an empty message.
                    String message = temp.length > 1 ? temp[1] : "";
                    // Each encoded space is turned back into a real space, so "Order%20placed" is
                    // shown as "Order placed".
                    message = message.replaceAll("%20", " ");
                    AlertDialog.Builder builder = new AlertDialog.Builder(ImagicaBookForm.this);
                    // Add the buttons

                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(ImagicaBookForm.this, HomePage.class);
                                    // With CLEAR_TOP, if HomePage is already on the back stack,
                                    // the activities above it, including this form, are closed on
                                    // the way back.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            })
                    .setTitle("Success").setIcon(R.drawable.pay_success);
// Create the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else if (url.contains("androidApp/errorPayment.php")) {
                    String[] temp;
                    /* delimiter */
                    String delimiter = "\\?msg=";
                    /* given string will be split by the argument delimiter provided. */
                    temp = url.split(delimiter);
                    // The error text is taken the same way as on the success page but is shown
                    // exactly as it appears in the URL.
                    String message = temp.length > 1 ? temp[1] : "";
                    AlertDialog.Builder builder = new AlertDialog.Builder(ImagicaBookForm.this);
                    // Add the buttons

                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // After an error, the user is taken back to ImagicaSearch,
                                    // again clearing any activities above it.
                                    Intent intent = new Intent(ImagicaBookForm.this, ImagicaSearch.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            })
                            .setTitle("Error");
// Create the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
    }

    /**
     * Posts the booking fields as a form to the create-order endpoint on a background thread, then
     * reads the order total and its components from the JSON reply.
     */
    public void addEnquiry(String totalDay,String visitDate,String departureDate,String businessUnit,String productId,
                   String quantity,String pTitle,String pFName,String pLName,String pDob,String pContact,String pEmail,
                   String token,String sessionId,String sessionName) {
        // The task is declared inside the method, so each call creates a new task with its own
        // loading dialog.
        class GetDataJSON extends AsyncTask<String, Void, String> {

            private Dialog loadingDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                loadingDialog = ProgressDialog.show(ImagicaBookForm.this, "Please wait", "Loading...");

            }

            @Override
            protected String doInBackground(String... params) {


                // These indexes must match the order of the arguments in the execute call at the
                // end of addEnquiry. Reordering either side would send values under the wrong
                // field names.
                String totalDay = params[0];
                String visitDate = params[1];
                String departureDate = params[2];
                String businessUnit = params[3];
                String productId = params[4];
                String quantity = params[5];
                String pTitle = params[6];
                String pFName = params[7];
                String pLName = params[8];
                String pDob = params[9];
                String pContact = params[10];
                String pEmail = params[11];
                String token = params[12];
                String sessionId = params[13];
                String sessionName = params[14];

                List<NameValuePair> nameValuePairs;
                nameValuePairs = new ArrayList<NameValuePair>();

                // POST form parameters
                nameValuePairs.add(new BasicNameValuePair("total_day",totalDay));
                nameValuePairs.add(new BasicNameValuePair("field_visit_date",visitDate));
                nameValuePairs.add(new BasicNameValuePair("field_departure_date",departureDate));
                nameValuePairs.add(new BasicNameValuePair("field_evt_res_business_unit",businessUnit));
                nameValuePairs.add(new BasicNameValuePair("product_id",productId));
                nameValuePairs.add(new BasicNameValuePair("product_quantity",quantity));
                nameValuePairs.add(new BasicNameValuePair("person_title",pTitle));
                nameValuePairs.add(new BasicNameValuePair("person_fname",pFName));
                nameValuePairs.add(new BasicNameValuePair("person_lname",pLName));
                nameValuePairs.add(new BasicNameValuePair("person_dob",pDob));
                nameValuePairs.add(new BasicNameValuePair("person_contact",pContact));
                nameValuePairs.add(new BasicNameValuePair("person_email",pEmail));
                nameValuePairs.add(new BasicNameValuePair("token",token));
                nameValuePairs.add(new BasicNameValuePair("sessid",sessionId));
                nameValuePairs.add(new BasicNameValuePair("session_name",sessionName));

                InputStream is = null;
                String result = null;
                try {
                    // The endpoint is the URL_Main and URL_Imagica_Create_Order constants joined
                    // together, and the fields are sent URL-encoded in the POST body.
                    HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
                    HttpPost httppost = new HttpPost(UrJsonFile.URL_Main+UrJsonFile.URL_Imagica_Create_Order);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                    // The reply is read line by line, and each line gets "\n" back, so the result
                    // keeps its line structure.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    result = sb.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }finally {
                    // The stream is closed whether or not reading succeeded, and any error from
                    // closing is ignored.
                    try{if(is != null){is.close();}}catch(Exception squish){}
                }
                // If anything throws before result is set, this returns null, and onPostExecute
                // treats null as a connection problem.
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // String.valueOf logs the text "null" rather than throwing when the request
                // failed.
                Log.d("TAG", String.valueOf(result));
                loadingDialog.dismiss();
                String name = "";

                try {
                    // Only a non-null reply is parsed. If the JSON is malformed or a key is
                    // missing, a JSONException is thrown and caught below, so no toast is shown in
                    // that case.
                    if (result != null) {
                        // The expected reply has "uid" and "order_id", plus "commerce_order_total"
                        // holding "amount" and "data.components".
                        JSONObject jObj = new JSONObject(result);
                        String id = jObj.getString("uid");
                        String order_id = jObj.getString("order_id");

                        JSONObject commerce_order_total = jObj.getJSONObject("commerce_order_total");
                        Long amount = commerce_order_total.getLong("amount");
                        JSONObject data = commerce_order_total.getJSONObject("data");
                        JSONArray componants = data.getJSONArray("components");
                        // For each component, its name and its price amount (read as a string) are
                        // copied into a new Data object.
                        for(int i=0;i<componants.length();i++){
                            JSONObject component = componants.getJSONObject(i);
                            Data data1 = new Data();
                            name = component.getString("name");
                            data1.setCompName(name);
                            JSONObject price = component.getJSONObject("price");
                            String amt = price.getString("amount");
                            data1.setCompAmt(amt);
                        }

                    } else {

                        // A null result reaches this branch whenever the request threw, whatever
                        // the cause, not only when the device is offline.
                        Toast.makeText(getApplicationContext(),"Internet connection is not proper",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // execute runs onPreExecute on the UI thread, doInBackground on a worker thread, and
        // onPostExecute back on the UI thread with its result.
        GetDataJSON getDataJSON = new GetDataJSON();
        //  Passing the parameters to doInBackground function.
        getDataJSON.execute(totalDay,visitDate,departureDate,businessUnit,productId,quantity,pTitle,pFName,pLName,pDob,pContact,pEmail,
                token,sessionId,sessionName);
    }
}
