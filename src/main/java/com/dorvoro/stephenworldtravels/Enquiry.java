/*
 * Presents a tour enquiry form and posts it to a server. onCreate binds the text fields, fills
 * eight spinners from fixed arrays and starts a Volley request that fills the destination spinner
 * from a remote JSON list. Each spinner listener stores the chosen text in a matching s-field, or
 * an empty string for the prompt row. The two date fields open pickers instead of taking typed
 * input. onClickSubmit validates the text fields, checks the stored selections, copies the trimmed
 * text into the remaining s-fields and hands all eighteen values to addEnquiry, which posts them
 * in the background and shows the server's reply in a dialog.
 */
package com.dorvoro.stephenworldtravels;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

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

public class Enquiry extends AppCompatActivity {

    /**
     * Bound in onCreate; their contents are read, trimmed, only at submit time.
     */
    EditText tName, tContactNo, tEmail, tAdult, tChild, tInfants, tCheckIn, tCheckOut, tMessage;
    /**
     * tDomesticPlace gets its adapter only after the destination request succeeds; the other
     * spinners are filled at once in onCreate.
     */
    Spinner tCategory, tRoomType, tMealPlan, tExternal, tInternal, tHoteStar, tHoteCategory,
            tHolidayTheme, tDomesticPlace;
    /**
     * Each option array keeps a prompt at index 0; the listeners map position 0 to an empty
     * string, so onClickSubmit treats the prompt as no selection and never sends it.
     */
    String[] category = {"category", "Domestic", "International"};
    String[] roomType = {"Room Type", "AC", "Non AC"};
    String[] mealPlan = {"Meal Plan", "EP", "CP", "MAP", "APAI"};
    String[] external = {"External Transport", "Rail", "Air", "Bus", "Cruise"};
    String[] internal = {"Internal Transport", "Car (4 Seat)", "Car (8 Seat)", "Bus", "Tempo Traveller",
            "Vinger", "Van", "Jeep", "Cruiser"};
    String[] hotelStar = {"Hotel Stars", "1 Star", "2 Star", "3 Star", "4 Star", "5 Star", "6 Star", "7 Star"};
    String[] hotelCat = {"Hotel Category", "Apartment", "BNB", "Botel", "Boutique Hotel", "Bunkhouse",
            "Capsule Hotel", "Casa Particular", "Casino Hotel", "Condo Hotel", "Conference Hotel",
            "Resort", "Eco Hotel", "Extended Stay Hotel", "Flophouse", "Garden Hotel", "Guest House",
            "Holiday Cottage", "Cottage", "Hostel", "Hotel", "Lodging", "Ice Hotel", "Inn", "Love Hotel",
            "Motels", "Pop up Hotel", "Pension Hotel", "Roadhouse", "Serviced Apartment",
            "Hotelship", "Stopping House", "Transit Hotel", "Turbaza"};
    String[] holidayTheme = {"Holiday Theme", "Honeymoon", "Family", "Couple w Child", "Senior Citizen",
            "Women's Special", "Adventure", "Religious", "Fun", "Bachelor", "Students Group", "Girls Theme",
            "Boys Theme", "Cruise Theme"};

    /**
     * Shared by the destination load and hidePDialog: shown before the GET is queued and dismissed
     * on response, on error, or in onDestroy.
     */
    ProgressDialog pDialog;

    // for validation purpose
    AwesomeValidation awesomeValidation;

    /**
     * Spinner-backed values are written by the selection listeners as the user picks; the
     * text-backed ones are filled only in onClickSubmit, just before addEnquiry. Until a listener
     * runs, a spinner value is null.
     */
    String sName, sContactNo, sEmail, sAdult, sChild, sInfants, sExternal, sInternal, sHotelCat,
            sHotelStar, sHolidayTheme, sCategory, sDomesticPlace, sRoomType, sMealPlan, sCheckIn,
            sCheckOut, sMessage;

    // for spinner data
    ArrayList<String> domesticDetails;

    // for check in and check out dates
    private int mYear, mMonth, mDay;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home because onCreate enables it; it
            // is handled like the back key, which closes this screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setTitle("Tour Enquiry");

        // The toolbar must be installed as the support action bar before the next call, or
        // getSupportActionBar returns null and that call throws.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        tName = (EditText) findViewById(R.id.tName);
        tContactNo = (EditText) findViewById(R.id.tContactNo);
        tEmail = (EditText) findViewById(R.id.tEmail);
        tAdult = (EditText) findViewById(R.id.tAdult);
        tChild = (EditText) findViewById(R.id.tChild);
        tInfants = (EditText) findViewById(R.id.tInfants);
        tCheckIn = (EditText) findViewById(R.id.tCheckIn);
        tCheckOut = (EditText) findViewById(R.id.tCheckOut);
        tMessage = (EditText) findViewById(R.id.tMessage);

        // The list must exist before the request is queued, because the response listener appends
        // to it.
        domesticDetails = new ArrayList<String>();
        tDomesticPlace = (Spinner) findViewById(R.id.tDomesticPlace);
        // The request is asynchronous; the listener for tDomesticPlace is attached further down in
        // this same method, before any response can be delivered on the main thread.
        loadSpinnerDataDomestic(UrJsonFile.URL_Main + UrJsonFile.URL_GetDestination);

        tCategory = (Spinner) findViewById(R.id.tCategory);
        ArrayAdapter categoryAdapter = new ArrayAdapter(this, R.layout.spinner_item, category);
        tCategory.setAdapter(categoryAdapter);
        tCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt row, so it clears the value; picking "International" at
                // position 2 stores that text.
                if (position == 0)
                    sCategory = "";
                else
                    sCategory = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        tRoomType = (Spinner) findViewById(R.id.tRoomType);
        ArrayAdapter roomTypeAdapter = new ArrayAdapter(this, R.layout.spinner_item, roomType);
        tRoomType.setAdapter(roomTypeAdapter);
        tRoomType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    sRoomType = "";
                else
                    sRoomType = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        tMealPlan = (Spinner) findViewById(R.id.tMealPlan);
        ArrayAdapter mealPlanAdapter = new ArrayAdapter(this, R.layout.spinner_item, mealPlan);
        tMealPlan.setAdapter(mealPlanAdapter);
        tMealPlan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    sMealPlan = "";
                else
                    sMealPlan = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        tExternal = (Spinner) findViewById(R.id.tExternal);
        ArrayAdapter externalAdapter = new ArrayAdapter(this, R.layout.spinner_item, external);
        tExternal.setAdapter(externalAdapter);
        tExternal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    sExternal = "";
                else
                    sExternal = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        tInternal = (Spinner) findViewById(R.id.tInternal);
        ArrayAdapter internalAdapter = new ArrayAdapter(this, R.layout.spinner_item, internal);
        tInternal.setAdapter(internalAdapter);
        tInternal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    sInternal = "";
                else
                    sInternal = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tHoteStar = (Spinner) findViewById(R.id.tHoteStar);
        ArrayAdapter hotelStarAdapter = new ArrayAdapter(this, R.layout.spinner_item, hotelStar);
        tHoteStar.setAdapter(hotelStarAdapter);
        tHoteStar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    sHotelStar = "";
                else
                    sHotelStar = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tHolidayTheme = (Spinner) findViewById(R.id.tHolidayTheme);
        ArrayAdapter holidayThemeAdapter = new ArrayAdapter(this, R.layout.spinner_item, holidayTheme);
        tHolidayTheme.setAdapter(holidayThemeAdapter);
        tHolidayTheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    sHolidayTheme = "";
                else
                    sHolidayTheme = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tHoteCategory = (Spinner) findViewById(R.id.tHoteCategory);
        ArrayAdapter hotelCatAdapter = new ArrayAdapter(this, R.layout.spinner_item, hotelCat);
        tHoteCategory.setAdapter(hotelCatAdapter);
        tHoteCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    sHotelCat = "";
                else
                    sHotelCat = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tDomesticPlace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 here is the "Domestic Desired Place" header added by
                // loadSpinnerDataDomestic, not a server value.
                if (position == 0)
                    sDomesticPlace = "";
                else
                    sDomesticPlace = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With focus and the key listener removed the field cannot be typed into, so it only ever
        // holds text written by the picker.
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

        //Initializing awesome validation object
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
    }

    /**
     * Opens a date picker starting on today's date and writes the chosen date into tCheckIn.
     */
    public void checkInDate() {
        final Calendar c = Calendar.getInstance();
        // mYear, mMonth and mDay are refreshed on every call and serve only as the picker's
        // starting date; checkOutDate overwrites the same fields.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dateD = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, hence the +1; month index 2 with day 7 is
                // written as year-3-7, with no zero padding.
                tCheckIn.setText(year + "-" + (month+1) + "-" + day);
            }
        }, mYear, mMonth, mDay);
        // Days before today cannot be picked; the minimum sits one second before the current time.
        dateD.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dateD.show();
    }

    /**
     * Works like checkInDate but writes tCheckOut; its minimum is today, not the check-in date
     * already chosen.
     */
    public void checkOutDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dateD = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                tCheckOut.setText(year + "-" + (month+1) + "-" + day);
            }
        }, mYear, mMonth, mDay);
        dateD.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dateD.show();
    }

    // loading spinner data
    private void loadSpinnerDataDomestic(String url)
    {
        // The shared progress dialog covers the load; the success, parse-failure and error paths
        // each call hidePDialog.
        pDialog.show();
        // A new queue is built per call; within this class the method is called only once, from
        // onCreate.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Expects a body like {"result":[{"value":"..."}, ...]}; each value, in
                        // array order, becomes one spinner row after the header.
                        try {
                            // add the header
                            domesticDetails.add("Domestic Desired Place");
                            // If the body is not JSON or lacks "result" or a "value", the catch
                            // runs: the list keeps the header and any values added so far, but no
                            // adapter is set, so no destination can be chosen and onClickSubmit
                            // shows its please-select toast.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String domesticName = jsonObject1.getString("value");
                                domesticDetails.add(domesticName);
                            }
                            hidePDialog();
                            tDomesticPlace.setAdapter(new ArrayAdapter(Enquiry.this, R.layout.spinner_item, domesticDetails));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the spinner keeps no adapter, so the same
                // please-select path applies at submit.
                error.printStackTrace();
                hidePDialog();
            }
        });
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // With the policy above the first try gets a 30000 ms timeout and the single retry gets
        // 30000 + 30000 × 1.0 = 60000 ms.
        queue.add(strReq);
    }

    /**
     * Posts one enquiry. The eighteen arguments are forwarded to the task in this exact order and
     * doInBackground reads them back by index, so adding or reordering a field means changing the
     * execute call, the params indices and the form keys together.
     */
    public void addEnquiry(String sName, String sContactNo, String sEmail, String sCategory, String sAdult,
                           String sChild, String sInfants, String sDomesticPlace, String sRoomType, String sMealPlan,
                           String sExternal, String sInternal, String sHotelStar, String sHotelCat,
                           String sHolidayTheme, String sCheckIn, String sCheckOut, String sMessage) {

        class GetDataJSON extends AsyncTask<String, Void, String>
        {
            /**
             * Separate from pDialog; it blocks the form from onPreExecute until onPostExecute,
             * both of which run on the main thread.
             */
            private Dialog loadingDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = ProgressDialog.show(Enquiry.this, "Please wait", "Loading...");
            }

            @Override
            protected String doInBackground(String... params) {
                String enName = params[0];
                String enContactNo = params[1];
                String enEmail = params[2];
                String enCategory = params[3];
                String enAdult = params[4];
                String enChild = params[5];
                String enInfants = params[6];
                String enDomesticPlace = params[7];
                String enRoomType = params[8];
                String enMealPlan = params[9];
                String enExternal = params[10];
                String enInternal = params[11];
                String enHotelStar = params[12];
                String enHotelCat = params[13];
                String enHolidayTheme = params[14];
                String enCheckIn = params[15];
                String enCheckOut = params[16];
                String enMessage = params[17];

                InputStream inputStream = null;
                String result = null;

                // These keys are the form field names the server receives; spinner values arrive
                // non-empty because onClickSubmit rejects prompt rows.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("name", enName));
                nameValuePairs.add(new BasicNameValuePair("phone", enContactNo));
                nameValuePairs.add(new BasicNameValuePair("email", enEmail));
                nameValuePairs.add(new BasicNameValuePair("category", enCategory));
                nameValuePairs.add(new BasicNameValuePair("adults", enAdult));
                nameValuePairs.add(new BasicNameValuePair("child", enChild));
                nameValuePairs.add(new BasicNameValuePair("infants", enInfants));
                nameValuePairs.add(new BasicNameValuePair("destination", enDomesticPlace));
                nameValuePairs.add(new BasicNameValuePair("roomCategory", enRoomType));
                nameValuePairs.add(new BasicNameValuePair("mealPlan", enMealPlan));
                nameValuePairs.add(new BasicNameValuePair("external_transport", enExternal));
                nameValuePairs.add(new BasicNameValuePair("internal_transport", enInternal));
                nameValuePairs.add(new BasicNameValuePair("hotel_stars", enHotelStar));
                nameValuePairs.add(new BasicNameValuePair("hotel_category", enHotelCat));
                nameValuePairs.add(new BasicNameValuePair("holiday_theme", enHolidayTheme));
                nameValuePairs.add(new BasicNameValuePair("check_in", enCheckIn));
                nameValuePairs.add(new BasicNameValuePair("check_out", enCheckOut));
                nameValuePairs.add(new BasicNameValuePair("message", enMessage));

                try {

                    HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
                    HttpPost httpPost = new HttpPost(UrJsonFile.URL_Main + UrJsonFile.URL_Enquiry);
                    // The body is form-urlencoded in UTF-8, so spaces and symbols are escaped;
                    // "Car (4 Seat)" is sent as Car+%284+Seat%29.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    // No status code is checked, so any response body is read and returned; a
                    // non-JSON body then fails parsing in onPostExecute.
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    inputStream = httpEntity.getContent();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // Each line gets a trailing newline, so the result ends in whitespace, which
                    // JSONObject parsing accepts.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }
                    result = stringBuilder.toString();

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any failure, including no connection, leaves result null, which
                    // onPostExecute reports with the connection toast.
                    e.printStackTrace();
                } finally {
                    try {
                        // The stream is closed on every path, and a failure while closing is
                        // ignored so it cannot replace the returned result.
                        if (inputStream != null) inputStream.close();
                    } catch (Exception squish) {
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // Dismissed first so it never outlives the task, whatever the outcome.
                loadingDialog.dismiss();
                try
                {
                    if(result!=null)
                    {

                        JSONObject jobject = new JSONObject(result);
                        // The reply must carry a boolean "error" and a string "message". If either
                        // is missing, a JSONException is caught below and the connection toast
                        // shows.
                        boolean error = jobject.getBoolean("error");
                        String jsuccess= jobject.getString("message");
                        // error false means the enquiry was accepted: the dialog cannot be
                        // cancelled, so the only way out is ok, which opens HomePage and finishes
                        // this form so back does not return to it.
                        if(error==false)
                        {
                            new AlertDialog.Builder(Enquiry.this).setTitle("Success").setMessage(jsuccess).setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Enquiry.this, HomePage.class));
                                            finish();

                                        }
                                    }).show();
                        }
                        else
                        {

                            // On a rejection the form stays open with its inputs, so the user can
                            // change them and submit again.
                            new AlertDialog.Builder(Enquiry.this).setTitle("Error").setMessage(jsuccess).setCancelable(true)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    }).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // A new task is built per submit, since an AsyncTask instance can be executed only once.
        GetDataJSON getDataJSON = new GetDataJSON();
        getDataJSON.execute(sName, sContactNo, sEmail, sCategory, sAdult, sChild, sInfants, sDomesticPlace,
                sRoomType, sMealPlan, sExternal, sInternal, sHotelStar, sHotelCat, sHolidayTheme, sCheckIn,
                sCheckOut, sMessage);
    }

    /**
     * Sends only if both the text-field rules and the spinner checks pass; otherwise field errors
     * or a toast are shown and nothing is posted.
     */
    public void onClickSubmit(View view) {

        // form field validation
        awesomeValidation.addValidation(this, R.id.tName, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        // An optional leading + then 10 to 13 digits and nothing else: "0123456789" passes, while
        // "12345" or digits with spaces or dashes fail.
        awesomeValidation.addValidation(this, R.id.tContactNo, "^[+]?[0-9]{10,13}$", R.string.invalid_phone);
        awesomeValidation.addValidation(this, R.id.tEmail, Patterns.EMAIL_ADDRESS, R.string.invalid_email);
        // The remaining fields only need one non-blank character somewhere; a value of only spaces
        // fails, and this pattern does not require digits.
        awesomeValidation.addValidation(this, R.id.tAdult, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tChild, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tInfants, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        // For the date fields this is met only once a picker has filled them.
        awesomeValidation.addValidation(this, R.id.tCheckIn, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tCheckOut, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tMessage, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);

        // validate() checks every registered rule and marks each failing field with its error
        // text.
        if(awesomeValidation.validate()) {
            // the destination spinner stays empty until its list has loaded
            if (!sCategory.equals("") && !sRoomType.equals("") && !sMealPlan.equals("") && !sExternal.equals("") &&
                    !sInternal.equals("") && !sHotelStar.equals("") && !sHolidayTheme.equals("") &&
                    !sHotelCat.equals("") && sDomesticPlace != null && !sDomesticPlace.equals(""))
            {
                // Text is read only after validation and trimmed, so "J. Smith " is sent as "J.
                // Smith".
                sName = tName.getText().toString().trim();
                sContactNo = tContactNo.getText().toString().trim();
                sEmail = tEmail.getText().toString().trim();
                sAdult = tAdult.getText().toString().trim();
                sChild = tChild.getText().toString().trim();
                sInfants = tInfants.getText().toString().trim();
                sCheckIn = tCheckIn.getText().toString().trim();
                sCheckOut = tCheckOut.getText().toString().trim();
                sMessage = tMessage.getText().toString().trim();

                addEnquiry(sName, sContactNo, sEmail, sCategory, sAdult, sChild, sInfants, sDomesticPlace,
                        sRoomType, sMealPlan, sExternal, sInternal, sHotelStar, sHotelCat, sHolidayTheme,
                        sCheckIn, sCheckOut, sMessage);
            }
            else {
                // Shown when any spinner still sits on its prompt row or the destination list
                // never loaded.
                Toast.makeText(getApplicationContext(), "Please select all the data", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog if the screen closes while the destination request is still
        // running, so it is not left attached to a destroyed window.
        hidePDialog();
    }

    private void hidePDialog() {
        // The isShowing check lets several paths call this without effect once the dialog is
        // already gone.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
