package com.dorvoro.stephenworldtravels;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.dorvoro.stephenworldtravels.adapter.EducationalTourAdp;
import com.dorvoro.stephenworldtravels.adapter.PackageAdapter;
import com.dorvoro.stephenworldtravels.getterSetter.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the screens beside the first commit's have in common: the Toolbar with the up arrow,
 * requests to the API with a loading dialog, the lists they fill and the enquiry forms' sending.
 */
public abstract class BaseActivity extends AppCompatActivity {

    static final String NAME_RULE = "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$";
    static final String PHONE_RULE = "^[+]?[0-9]{10,13}$";
    static final String NOT_BLANK_RULE = "(?m)^\\s*\\S+[\\s\\S]*$";

    ArrayList<Data> dataList = new ArrayList<>();
    AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
    RequestQueue requestQueue;

    interface Reply {
        void onReply(JSONObject reply) throws JSONException;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the screen's request threads.
        if (requestQueue != null) requestQueue.stop();
    }

    void setUp(int layout, String title) {
        setContentView(layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * POSTs the params to URL_Main + endpoint, or GETs it when there are none, and hands the JSON
     * reply to the listener. No reply, or one that can't be read, shows the connection toast.
     */
    void request(String endpoint, final Map<String, String> params, final Reply reply) {
        final ProgressDialog loadingDialog = ProgressDialog.show(this, "Please wait", "Loading...");
        StringRequest stringRequest = new StringRequest(params == null ? Request.Method.GET : Request.Method.POST,
                UrJsonFile.URL_Main + endpoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    reply.onReply(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Lists the package rows (id, name, image, price, route) that the endpoints return, one after
     * the other, through PackageAdapter, or EducationalTourAdp for tours. "Not available" shows
     * when none came back.
     */
    /**
     * Adds one row per package entry, each needing the keys id, name, image, price and route. A
     * missing key makes getString throw there, and the rows already added stay.
     */
    static void addPackages(JSONArray result, List<Data> rows) throws JSONException {
        for (int i = 0; i < result.length(); i++) {
            JSONObject jo = result.getJSONObject(i);
            Data data = new Data();
            data.setPkgId(jo.getString("id"));
            data.setPkgName(jo.getString("name"));
            data.setPkgImg(jo.getString("image"));
            data.setPkgPrice(jo.getString("price"));
            data.setPkgRoute(jo.getString("route"));
            rows.add(data);
        }
    }

    void listPackages(final boolean tours, final Map<String, String> params, final String... endpoints) {
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        request(endpoints[0], params, new Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                addPackages(reply.getJSONArray("result"), dataList);
                recyclerView.setAdapter(tours ? new EducationalTourAdp(BaseActivity.this, dataList)
                        : new PackageAdapter(BaseActivity.this, dataList));
                if (endpoints.length > 1) {
                    listPackages(tours, params, Arrays.copyOfRange(endpoints, 1, endpoints.length));
                } else {
                    notAvailable(dataList.isEmpty());
                }
            }
        });
    }

    /**
     * Lists the names of the rows (id, name) that the endpoint returns. A tap opens the next
     * screen with the row's id and name under the given extra keys.
     */
    void listNames(String endpoint, Map<String, String> params, final Class<?> next, final String idKey, final String nameKey) {
        final ListView listView = (ListView) findViewById(R.id.listView);
        request(endpoint, params, new Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                final JSONArray result = reply.getJSONArray("result");
                List<String> names = names(result);
                listView.setAdapter(new ArrayAdapter<>(BaseActivity.this, R.layout.spinner_item, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            Intent intent = new Intent(BaseActivity.this, next);
                            intent.putExtra(idKey, result.getJSONObject(position).getString("id"));
                            intent.putExtra(nameKey, result.getJSONObject(position).getString("name"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                notAvailable(names.isEmpty());
            }
        });
    }

    /**
     * A category screen: without a category it lists the categories, and a tap opens the same
     * screen for that category, which lists its packages.
     */
    void listCategories(String title, String namesEndpoint, String packagesEndpoint) {
        String catId = getIntent().getStringExtra("EXTRA_CAT_ID");
        if (catId == null) {
            setUp(R.layout.activity_list, title);
            listNames(namesEndpoint, null, getClass(), "EXTRA_CAT_ID", "EXTRA_CAT_NAME");
        } else {
            setUp(R.layout.activity_list, getIntent().getStringExtra("EXTRA_CAT_NAME"));
            listPackages(false, params("id", catId), packagesEndpoint);
        }
    }

    /**
     * The "name" of each row.
     */
    static List<String> names(JSONArray rows) throws JSONException {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            names.add(rows.getJSONObject(i).getString("name"));
        }
        return names;
    }

    void notAvailable(boolean empty) {
        findViewById(R.id.tNotAvailable).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the spinner with a prompt row and then the items.
     */
    Spinner spinner(int id, String prompt, List<String> items) {
        List<String> rows = new ArrayList<>();
        rows.add(prompt);
        rows.addAll(items);
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, rows));
        return spinner;
    }

    /**
     * The chosen row, or "" while the prompt row is chosen.
     */
    static String chosen(Spinner spinner) {
        return spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : "";
    }

    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * A date field that can't be typed into: a tap opens a picker from today on, which writes
     * year-month-day as Enquiry's does.
     */
    void dateField(int id) {
        final EditText field = (EditText) findViewById(id);
        field.setFocusable(false);
        field.setKeyListener(null);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dateD = new DatePickerDialog(BaseActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        field.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dateD.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dateD.show();
            }
        });
    }

    /**
     * Checks the contact fields (tName, tContactNo, tEmail) as Enquiry does and each of the other
     * fields as not blank. True when all pass; failing fields are marked.
     */
    boolean validContact(int... otherFields) {
        awesomeValidation.addValidation(this, R.id.tName, NAME_RULE, R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.tContactNo, PHONE_RULE, R.string.invalid_phone);
        awesomeValidation.addValidation(this, R.id.tEmail, Patterns.EMAIL_ADDRESS, R.string.invalid_email);
        for (int id : otherFields) {
            awesomeValidation.addValidation(this, id, NOT_BLANK_RULE, R.string.invalid_name);
        }
        return awesomeValidation.validate();
    }

    /**
     * Sends an enquiry with the contact fields and the given params. As in Enquiry, success
     * leads home through a dialog that can't be cancelled; a server error shows its message and
     * keeps the form.
     */
    void sendEnquiry(String endpoint, Map<String, String> params) {
        params.put("name", text(R.id.tName));
        params.put("phone", text(R.id.tContactNo));
        params.put("email", text(R.id.tEmail));
        request(endpoint, params, new Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                boolean error = reply.getBoolean("error");
                String message = reply.getString("message");
                if (error) {
                    showError(message);
                } else {
                    new AlertDialog.Builder(BaseActivity.this).setTitle("Success").setMessage(message).setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(BaseActivity.this, HomePage.class));
                                    finish();
                                }
                            }).show();
                }
            }
        });
    }

    void showError(String message) {
        new AlertDialog.Builder(this).setTitle("Error").setMessage(message).setCancelable(true)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
