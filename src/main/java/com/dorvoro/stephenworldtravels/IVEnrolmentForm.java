/*
 * Collects a two-section enrolment form for a logged-in user and submits it by HTTP POST. onCreate
 * checks the session, fills college, division and roll number from intent extras, and calls
 * getDetails, whose JSON reply prefills the student and parent fields. Each Next click validates
 * only its own section and copies trimmed text into String fields, which form the shared state.
 * After the terms box is ticked and a confirm dialog is accepted, saveDetails posts all values
 * with sUserId and sIvId. The reply's error flag picks either a success dialog leading to
 * MyProfile or an error dialog. Both requests run in local AsyncTasks.
 */
package com.dorvoro.stephenworldtravels;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.dorvoro.stephenworldtravels.app.SessionManager;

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
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity instance holds both form sections. The String fields are written by getDetails and
 * by the Next handlers, and are read when the confirm dialog calls saveDetails.
 */
public class IVEnrolmentForm extends AppCompatActivity {
    //session details
    SessionManager session;
    /**
     * User id read from the session in onCreate; both requests send it as student_id. It stays
     * null when no user is logged in, but in that case onCreate opens LogIn before any request is
     * made.
     */
    String sUserId;
    TextView btnNext1, btnNext2, btnPrevious1, tTerms;
    //---- student detail
    EditText tStudFirstName, tStudMiddleName, tStudSurname, tStudAddrs, tDob, tEmail, tContact, tDivision, tRollNo;

    // college detail
    EditText tClgName, tClgAddrs, tDept;
    //    ---- parent detail
    EditText tFatherName, tFatherOccupation, tFatherDesignation, tFatherEmail, tFatherContact, tFatherOfficeContact,
            tMotherName, tMotherOccupation, tMotherDesignation, tMotherEmail, tMotherContact, tMotherOfficeContact, tParentAddress;

    /**
     * Trimmed student values. onClickNext1 writes them only after its validation passes; before
     * that, sDivision and sRollNo hold the intent extras and the others hold whatever getDetails
     * loaded.
     */
    String sStudName, sStudMiddleName, sStudLastName, sDob, sContact, sEmail, sStudAddrs, sRollNo, sDivision;

    String sFatherName, sFatherOccupation, sFatherDesignation, sFatherEmail, sFatherContact, sFatherOfficeContact,
            sMotherName, sMotherOccupation, sMotherDesignation, sMotherEmail, sMotherContact, sMotherOfficeContact, sParentAddress, sClgName, sClgDept, sClgAddrs;

    /**
     * The three form sections. The handlers show one and hide the rest, and onCreate hides the
     * parent and signature sections, so the student section is the only one it leaves untouched.
     */
    LinearLayout layStudDetail, layParentDetail, laySignature;
    ProgressDialog pDialog;
    /**
     * Rebuilt with a fresh rule set on each Next click, so rules added for one section never run
     * while the other section is being checked.
     */
    AwesomeValidation awesomeValidation;
    /**
     * Value of the Extra_IV_Id intent extra; both requests send it as iv_id.
     */
    String sIvId;
    CheckBox checkBoxView;
    //date selection
    private int mMonth,mDay;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and is handled
        // as a back press; any other item goes to the default handling.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivenrolment_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Enrolment Form");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar. This call shows the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // session
        session = new SessionManager(getApplicationContext());
        // Everything below, including the first request, runs only for a logged-in session.
        // Otherwise the else branch opens LogIn and finishes without touching any view.
        if (session.isLoggedIn()) {
            sUserId = session.sessionUserId();
    btnNext1 = (TextView) findViewById(R.id.btnNext1);
    btnNext2 = (TextView) findViewById(R.id.btnNext2);
    btnPrevious1 = (TextView) findViewById(R.id.btnPrevious1);
    tTerms = (TextView) findViewById(R.id.tTerms);
    //-- intent
    sIvId = getIntent().getStringExtra("Extra_IV_Id");
    sDivision = getIntent().getStringExtra("Extra_Division");
    sRollNo = getIntent().getStringExtra("Extra_RollNo");
    sClgName = getIntent().getStringExtra("Extra_CollegeName");
    sClgDept = getIntent().getStringExtra("Extra_CollegeDept");
    sClgAddrs = getIntent().getStringExtra("Extra_CollegeAddrs");

    //---- student detail
    tStudFirstName = (EditText) findViewById(R.id.tStudFirstName);
    tStudMiddleName = (EditText) findViewById(R.id.tStudMiddleName);
    tStudSurname = (EditText) findViewById(R.id.tStudSurname);
    tStudAddrs = (EditText) findViewById(R.id.tStudAddrs);
    tDob = (EditText) findViewById(R.id.tDob);
    tEmail = (EditText) findViewById(R.id.tEmail);
    tContact = (EditText) findViewById(R.id.tContact);

    tClgName = (EditText) findViewById(R.id.tClgName);
    tClgAddrs = (EditText) findViewById(R.id.tClgAddrs);
    tDept = (EditText) findViewById(R.id.tDept);

    tDivision = (EditText) findViewById(R.id.tDivision);
    tRollNo = (EditText) findViewById(R.id.tRollNo);
    //intent
    tClgName.setText(sClgName);
    tClgAddrs.setText(sClgAddrs);
    tDept.setText(sClgDept);
    tDivision.setText(sDivision);
    tRollNo.setText(sRollNo);
    //---- parent detail
    tFatherName = (EditText) findViewById(R.id.tFatherName);
    tFatherOccupation = (EditText) findViewById(R.id.tFatherOccupation);
    tFatherDesignation = (EditText) findViewById(R.id.tFatherDesignation);
    tFatherEmail = (EditText) findViewById(R.id.tFatherEmail);
    tFatherContact = (EditText) findViewById(R.id.tFatherContact);
    tFatherOfficeContact = (EditText) findViewById(R.id.tFatherOfficeContact);

    tMotherName = (EditText) findViewById(R.id.tMotherName);
    tMotherOccupation = (EditText) findViewById(R.id.tMotherOccupation);
    tMotherDesignation = (EditText) findViewById(R.id.tMotherDesignation);
    tMotherEmail = (EditText) findViewById(R.id.tMotherEmail);
    tMotherContact = (EditText) findViewById(R.id.tMotherContact);
    tMotherOfficeContact = (EditText) findViewById(R.id.tMotherOfficeContact);
    tParentAddress = (EditText) findViewById(R.id.tParentAddress);
    layStudDetail = (LinearLayout) findViewById(R.id.layStudDetail);
    layParentDetail = (LinearLayout) findViewById(R.id.layParentDetail);
    laySignature = (LinearLayout) findViewById(R.id.laySignature);

    //setting
    layParentDetail.setVisibility(View.GONE);
    laySignature.setVisibility(View.GONE);
    // Must run after every findViewById above, because its onPostExecute calls setText on the
    // student and parent fields. The request is asynchronous, so the rest of onCreate finishes
    // while the progress dialog is showing.
    getDetails(sUserId, sIvId);
    //validation
            awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
            //date selection
            tDob.setFocusable(false);
            tDob.setKeyListener(null);

            tDob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateMethod();
                }
            });
            checkBoxView = (CheckBox)findViewById(R.id.checkBoxText);
            // fromHtml turns the anchor into a link span, and LinkMovementMethod makes that span
            // respond to taps, so the terms link inside the checkbox label can be opened.
            checkBoxView.setText(Html.fromHtml("I agree to all the <a href='https://www.tour-company.example/rules_iv.php' > Terms and Conditions</a> and assure that if I found making any wrong things during the whole trips then I would be the responsible person."));
            checkBoxView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            // Not logged in: open LogIn and finish, so pressing back from there does not return to
            // this form.
            startActivity(new Intent(IVEnrolmentForm.this, LogIn.class));
            finish();
        }
}
//date selection
    public void dateMethod(){
        // The picker opens on today's date. mMonth and mDay are stored in fields, while the year
        // stays local.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new   DatePickerDialog(IVEnrolmentForm.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1, and there is no zero padding.
                        // For 5 March 2001 the picker passes monthOfYear 2, and the field gets
                        // "5-3-2001".
                        tDob.setText(dayOfMonth +"-"+ (monthOfYear+1) +"-"+ year);
                    }
                }, mYear, mMonth, mDay);
        // Caps the picker at the current moment, so no date after today can be chosen.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }

    /**
     * Handler for the first Next button. It takes a View, the signature Android requires for
     * methods named in a layout's onClick attribute.
     */
    public void onClickNext1(View view) {
        //validation, with only this section's rules
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        // Names must be one or more letters or spaces, then at most one dot, then more letters or
        // spaces. "Mary J. Ann" passes; ".Ann", "J..Ann" and "O'Neil" fail, and an empty field
        // fails on the first group.
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tStudFirstName, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tStudMiddleName, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        // This pattern only demands some non-whitespace character. An empty or all-space address,
        // date, division or roll number fails, and any other text passes.
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tStudAddrs, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tDob, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tEmail, Patterns.EMAIL_ADDRESS, R.string.invalid_email);
        // Phone numbers take an optional leading + and then 10 to 13 digits, nothing else.
        // "+911234567890" (12 digits) passes; "12345 67890" fails on the space, and a 9-digit
        // number fails on length.
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tContact, "^[+]?[0-9]{10,13}$", R.string.invalid_phone);

        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tDivision, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tRollNo, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);

        if (awesomeValidation.validate()) {
            // Values are captured only when every rule passes. The surname has no rule, so it may
            // be empty or contain any characters.
            sStudName = tStudFirstName.getText().toString().trim();
            sStudMiddleName = tStudMiddleName.getText().toString().trim();
            sStudLastName = tStudSurname.getText().toString().trim();
            sStudAddrs = tStudAddrs.getText().toString().trim();
            sDob = tDob.getText().toString().trim();
            sEmail = tEmail.getText().toString().trim();
            sContact = tContact.getText().toString().trim();

            sDivision = tDivision.getText().toString().trim();
            sRollNo = tRollNo.getText().toString().trim();

            // Only the visible section changes here; nothing is sent yet. The captured values wait
            // in the fields for onClickNext2.
            layStudDetail.setVisibility(View.GONE);
            laySignature.setVisibility(View.GONE);
            layParentDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the student section. The parent fields keep their text, and the String fields
     * keep what onClickNext1 captured until the next successful Next.
     */
    public void onClickPrevious1(View view) {
        layStudDetail.setVisibility(View.VISIBLE);
        layParentDetail.setVisibility(View.GONE);
        laySignature.setVisibility(View.GONE);
    }

    public void onClickNext2(View view) {
        //keyboard
        tFatherName.setFocusable(true);
        tFatherName.setFocusableInTouchMode(true);
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        // Uses the same patterns as the student section. Designations, parent emails and office
        // contacts carry no rule and may be empty.
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tFatherName, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tFatherOccupation, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tFatherContact, "^[+]?[0-9]{10,13}$", R.string.invalid_phone);

        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tMotherName, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tMotherOccupation, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);
        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tMotherContact, "^[+]?[0-9]{10,13}$", R.string.invalid_phone);

        awesomeValidation.addValidation(IVEnrolmentForm.this, R.id.tParentAddress, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.invalid_name);

        // The terms box is checked only after validation, so invalid fields are reported first. An
        // unticked box only gets a toast, and nothing is captured.
        if (awesomeValidation.validate()) {
            if(checkBoxView.isChecked()) {
                sFatherName = tFatherName.getText().toString().trim();
                sFatherOccupation = tFatherOccupation.getText().toString().trim();
                sFatherDesignation = tFatherDesignation.getText().toString().trim();
                sFatherEmail = tFatherEmail.getText().toString().trim();
                sFatherContact = tFatherContact.getText().toString().trim();
                sFatherOfficeContact = tFatherOfficeContact.getText().toString().trim();

                sMotherName = tMotherName.getText().toString().trim();
                sMotherOccupation = tMotherOccupation.getText().toString().trim();
                sMotherDesignation = tMotherDesignation.getText().toString().trim();
                sMotherEmail = tMotherEmail.getText().toString().trim();
                sMotherContact = tMotherContact.getText().toString().trim();
                sMotherOfficeContact = tMotherOfficeContact.getText().toString().trim();

                sParentAddress = tParentAddress.getText().toString().trim();
                // Nothing is sent until Yes. Cancel only closes the dialog, so the user can edit
                // the form and press Next again.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(IVEnrolmentForm.this);
                alertDialogBuilder.setTitle("Submit");
                alertDialogBuilder.setMessage("Are you sure you want to submit the form?");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The argument order must match the index reads in doInBackground:
                                // 0 to 8 are student values, 9 to 21 are parent values, 22 is the
                                // user id and 23 is sIvId.
                                saveDetails(sStudName, sStudMiddleName, sStudLastName, sStudAddrs, sDob, sEmail, sContact, sDivision, sRollNo,
                                        sFatherName, sFatherOccupation, sFatherDesignation, sFatherEmail, sFatherContact, sFatherOfficeContact,
                                        sMotherName, sMotherOccupation, sMotherDesignation, sMotherEmail, sMotherContact, sMotherOfficeContact, sParentAddress, sUserId, sIvId);
                            }
                        });

                alertDialogBuilder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            else{
                Toast.makeText(getApplicationContext(), "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //--- save details
    public void saveDetails(final String firstName, final String middleName, final String surname, final String studentAddress, final String dob,
                            final String email, final String contact, final String division, final String rollNo,
                            final String fatherName, final String fatherOccupation, final String fatherDesignation,
                            final String fatherEmail, final String fatherContact, final String fatherOfficeContact,
                            final String motherName, final String motherOccupation, final String motherDesignation,
                            final String motherEmail, final String motherContact, final String motherOfficeContact,
                            final String parentAddress, final String studentId, final String ivId) {

        // onPreExecute and onPostExecute run on the UI thread on either side of doInBackground,
        // which does the blocking POST off it. A new instance is made per call, since an AsyncTask
        // can execute only once.
        class GetDataJSON extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;

            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog covers the form until onPostExecute dismisses it.
                loadingDialog = ProgressDialog.show(IVEnrolmentForm.this, "Please wait", "Loading...");
            }

            @Override
            protected String doInBackground(String... params1) {
                // params1 holds the 24 strings in the order passed to execute. Because they are
                // read by fixed index, any reordering on either side sends values under the wrong
                // keys.
                String fName = params1[0];
                String mName = params1[1];
                String surName = params1[2];
                String studAddrs = params1[3];
                String date = params1[4];
                String eml = params1[5];
                String cont = params1[6];
                String div = params1[7];
                String roll = params1[8];
                String father = params1[9];
                String fatherOccu = params1[10];
                String fatherEmpDesignation = params1[11];
                String fatherEml = params1[12];
                String fatherCont = params1[13];
                String fatherOfficeCont = params1[14];
                String mother = params1[15];
                String motherOccu = params1[16];
                String motherEmpDesignation = params1[17];
                String motherEml = params1[18];
                String motherCont = params1[19];
                String motherOfficeCont = params1[20];
                String parentAddr = params1[21];
                String uId = params1[22];
                String ivid = params1[23];

                // Form keys reuse the view id names for the student and parent values, with
                // student_id and iv_id added for the two ids.
                List<NameValuePair> data = new ArrayList<NameValuePair>();
                data.add(new BasicNameValuePair("tStudFirstName", fName));
                data.add(new BasicNameValuePair("tStudMiddleName", mName));
                data.add(new BasicNameValuePair("tStudSurname", surName));
                data.add(new BasicNameValuePair("tStudAddrs", studAddrs));
                data.add(new BasicNameValuePair("tDob", date));
                data.add(new BasicNameValuePair("tEmail", eml));
                data.add(new BasicNameValuePair("tContact", cont));
                data.add(new BasicNameValuePair("tDivision", div));
                data.add(new BasicNameValuePair("tRollNo", roll));
                data.add(new BasicNameValuePair("tFatherName", father));
                data.add(new BasicNameValuePair("tFatherOccupation", fatherOccu));
                data.add(new BasicNameValuePair("tFatherDesignation", fatherEmpDesignation));

                data.add(new BasicNameValuePair("tFatherEmail", fatherEml));
                data.add(new BasicNameValuePair("tFatherContact", fatherCont));
                data.add(new BasicNameValuePair("tFatherOfficeContact", fatherOfficeCont));
                data.add(new BasicNameValuePair("tMotherName", mother));
                data.add(new BasicNameValuePair("tMotherOccupation", motherOccu));
                data.add(new BasicNameValuePair("tMotherDesignation", motherEmpDesignation));
                data.add(new BasicNameValuePair("tMotherEmail", motherEml));
                data.add(new BasicNameValuePair("tMotherContact", motherCont));
                data.add(new BasicNameValuePair("tMotherOfficeContact", motherOfficeCont));
                data.add(new BasicNameValuePair("tParentAddress", parentAddr));

                data.add(new BasicNameValuePair("student_id", uId));
                data.add(new BasicNameValuePair("iv_id", ivid));

                // result stays null on any failure in the try block; the exception is only
                // printed. onPostExecute reports that null as a connection problem.
                String result = null;
                InputStream inputStream = null;
                try {
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpClient httpClient = new DefaultHttpClient(httpParameters);
                    // The endpoint is the shared base plus the enrolment-form path, both taken
                    // from UrJsonFile constants.
                    HttpPost httpPost = new HttpPost(UrJsonFile.URL_Main + UrJsonFile.URL_IVEnrollmentForm);

                    // Values are encoded as UTF-8, so non-ASCII text in names or addresses is sent
                    // intact.
                    httpPost.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    inputStream = httpEntity.getContent();

                    // Reads the body line by line into one string, adding "\n" after each line;
                    // JSON parsing later ignores that trailing whitespace. The 8 is the reader's
                    // buffer size in chars.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }
                    result = stringBuilder.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the body stream whether or not reading succeeded. An error from close
                    // is ignored, since result is already set or still null.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception squish) {
                    }
                }
                return result;
            }


            @Override
            protected void onPostExecute(String result) {
                // Dismissed first, so every branch below, including the JSONException path, leaves
                // no progress dialog on screen.
                loadingDialog.dismiss();
                try {
                    if (result != null) {
                        // The reply must be a JSON object with a boolean "error" and a string
                        // "message". If either key is missing or the body is not JSON, the
                        // catch below shows the connection toast.
                        JSONObject jsonOject = new JSONObject(result);
                        // Android's getBoolean also accepts the strings "true" and "false" in any
                        // case.
                        boolean error = jsonOject.getBoolean("error");
                        String message = jsonOject.getString("message");

                        // The success dialog cannot be cancelled, so ok is the only way out of it.
                        if (!error) {
                            new android.support.v7.app.AlertDialog.Builder(IVEnrolmentForm.this)
                                    .setTitle("Success")
                                    .setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            layStudDetail.setVisibility(View.GONE);
                                            layParentDetail.setVisibility(View.GONE);
                                            laySignature.setVisibility(View.VISIBLE);

                                            // startActivity followed by finish replaces this form
                                            // with MyProfile, so back from there does not return
                                            // to the submitted form.
                                            startActivity(new Intent(IVEnrolmentForm.this, MyProfile.class));
                                            finish();
                                        }
                                    }).show();

                        } else {
                            // The error dialog shows the server's message and leaves every field
                            // filled in, so the user can correct it and submit again.
                            new android.support.v7.app.AlertDialog.Builder(IVEnrolmentForm.this)
                                    .setTitle("Error")
                                    .setMessage(message)
                                    .setCancelable(true)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    } else {
                        // A null result means the request or the read failed inside
                        // doInBackground.
                        Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Starts the request and returns at once; the outcome appears only through onPostExecute.
        GetDataJSON g = new GetDataJSON();
        g.execute(firstName, middleName, surname, studentAddress, dob, email, contact, division, rollNo,
                fatherName, fatherOccupation, fatherDesignation, fatherEmail, fatherContact, fatherOfficeContact, motherName, motherOccupation,
                motherDesignation, motherEmail, motherContact, motherOfficeContact, parentAddress, studentId, ivId);
    }

    //—----get details
    public void getDetails(final String stdId, final String iId) {
        // Same task shape as in saveDetails, but it sends only student_id and iv_id to the fetch
        // endpoint and fills the form from the reply.
        class GetDataJSON extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;

            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = ProgressDialog.show(IVEnrolmentForm.this, "Please wait", "Loading...");
            }

            @Override
            protected String doInBackground(String... params1) {
                String uId = params1[0];
                String ivid = params1[1];

                List<NameValuePair> data = new ArrayList<NameValuePair>();
                data.add(new BasicNameValuePair("student_id", uId));
                data.add(new BasicNameValuePair("iv_id", ivid));
                String result = null;
                InputStream inputStream = null;
                try {
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpClient httpClient = new DefaultHttpClient(httpParameters);
                    HttpPost httpPost = new HttpPost(UrJsonFile.URL_Main + UrJsonFile.URL_GetEnrollmentForm);

                    // No charset argument is given here, so the entity uses its default, unlike
                    // the explicit UTF-8 in saveDetails.
                    httpPost.setEntity(new UrlEncodedFormEntity(data));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    inputStream = httpEntity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }
                    result = stringBuilder.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception squish) {
                    }
                }
                return result;
            }


            @Override
            protected void onPostExecute(String result) {
                loadingDialog.dismiss();
                try {
                    if (result != null) {
                        // Expects an error flag and, on success, a result object holding the saved
                        // values. A JSONException here is only printed, with no toast, unlike in
                        // saveDetails.
                        JSONObject jsonOject = new JSONObject(result);
                        boolean error = jsonOject.getBoolean("error");

                        if (!error) {
                            // Every getString call runs before any setText. If a key is missing,
                            // the exception comes before the views change: String fields read so
                            // far are updated, but the visible form keeps its old text.
                            JSONObject dbRow = jsonOject.getJSONObject("result");
                            sStudName = dbRow.getString("firstName");
                            sStudMiddleName = dbRow.getString("middleName");
                            sStudLastName = dbRow.getString("surname");

                            sEmail = dbRow.getString("email");
                            sContact = dbRow.getString("contact");
                            sStudAddrs = dbRow.getString("address");
                            sFatherName = dbRow.getString("fatherName");
                            sFatherOccupation = dbRow.getString("fatherOccupation");
                            sFatherDesignation = dbRow.getString("fatherDesg");
                            sFatherContact = dbRow.getString("fatherContact");
                            sFatherOfficeContact = dbRow.getString("fatherOffice");
                            sFatherEmail = dbRow.getString("fatherEmail");

                            sMotherName = dbRow.getString("motherName");
                            sMotherOccupation = dbRow.getString("motherOccupation");
                            sMotherDesignation = dbRow.getString("motherDesg");
                            sMotherContact = dbRow.getString("motherContact");
                            sMotherOfficeContact = dbRow.getString("motherOffice");
                            sMotherEmail = dbRow.getString("motherEmail");
                            sParentAddress = dbRow.getString("parentAddrs");
                            // Division and roll number are not read from the reply, so those
                            // fields keep the intent extras.
                            sDob = dbRow.getString("dob");
                            // These values are only shown here. The Next handlers later overwrite
                            // the String fields from the views, so any edits made after loading
                            // are what gets sent.
                            tStudFirstName.setText(sStudName);
                            tStudMiddleName.setText(sStudMiddleName);
                            tStudSurname.setText(sStudLastName);
                            tEmail.setText(sEmail);
                            tContact.setText(sContact);
                            tStudAddrs.setText(sStudAddrs);

                            tFatherName.setText(sFatherName);
                            tFatherOccupation.setText(sFatherOccupation);
                            tFatherDesignation.setText(sFatherDesignation);
                            tFatherContact.setText(sFatherContact);
                            tFatherOfficeContact.setText(sFatherOfficeContact);
                            tFatherEmail.setText(sFatherEmail);

                            tMotherName.setText(sMotherName);
                            tMotherOccupation.setText(sMotherOccupation);
                            tMotherDesignation.setText(sMotherDesignation);
                            tMotherContact.setText(sMotherContact);
                            tMotherOfficeContact.setText(sMotherOfficeContact);
                            tMotherEmail.setText(sMotherEmail);

                            tParentAddress.setText(sParentAddress);
                            tDob.setText(sDob);
                        } else {
                            // message is read only on the error path; if it is missing, the
                            // exception goes to the catch below.
                            String message = jsonOject.getString("message");
                            new android.support.v7.app.AlertDialog.Builder(IVEnrolmentForm.this)
                                    .setTitle("Error")
                                    .setMessage(message)
                                    .setCancelable(true)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    } else {
                        // A null result means the request or the read failed inside
                        // doInBackground.
                        Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Called from onCreate, so this fetch starts every time the activity is created, including
        // after a configuration change recreates it.
        GetDataJSON g = new GetDataJSON();
        g.execute(stdId, iId);
    }

}
