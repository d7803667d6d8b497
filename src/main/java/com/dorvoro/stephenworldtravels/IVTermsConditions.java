/*
 * Fetches the signed-in user's terms-and-conditions entries from a server and shows them as a
 * scrolling list of title and content rows. onCreate sets up the toolbar and RecyclerView, builds
 * the request URL from the session user id and calls showIvTerms. showIvTerms shows a progress
 * dialog and queues a Volley request. Its response's "result" array goes to parseResult, which
 * refills dataList and installs a fresh adapter over it. The dialog field pDialog is shared: the
 * callbacks and onDestroy all close it through hidePDialog.
 */
package com.dorvoro.stephenworldtravels;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorvoro.stephenworldtravels.app.SessionManager;
import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.ProductItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IVTermsConditions extends AppCompatActivity {

    /**
     * Holds the last "result" array received; it is assigned only in the response callback.
     */
    private JSONArray result;
    /**
     * The adapter reads this list by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Data> dataList = new ArrayList<Data>();

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    LinearLayoutManager mLayoutManager;
    ProgressDialog pDialog;
    RequestQueue requestQueue;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivterms_conditions);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Industrial Visit");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pDialog = new ProgressDialog(IVTermsConditions.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading...");
        mRecyclerView = (RecyclerView)findViewById(R.id.recycleView);
        mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        SessionManager sdMng=new SessionManager(this.getApplicationContext());


        // The user id is appended as a query parameter, for example a session id of 42 gives a URL
        // ending in "?user_id=42".
        String url= UrJsonFile.URL_Main+UrJsonFile.URL_GetStudentTermsConditions+"?user_id="+sdMng.sessionUserId();

        showIvTerms(url);
    }

    private void showIvTerms(String url) {
        // Replaces the dialog built in onCreate with a newly shown one, and this is the one
        // hidePDialog later dismisses.
        pDialog = ProgressDialog.show(IVTermsConditions.this, "Please wait", "Loading...");
        // With only a URL and listeners, StringRequest issues a GET, and Volley delivers both
        // callbacks on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if(response!=null) {
                                JSONObject obj = new JSONObject(response);

                                // A missing or non-array "result" key throws here, so parseResult
                                // is not reached and the list keeps its earlier rows; the catch
                                // below still closes the dialog.
                                result = obj.getJSONArray("result");

                                parseResult(result);
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hidePDialog();
                        Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    }
                });
        // A new queue is made per call and kept in the field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(IVTermsConditions.this);
        requestQueue.add(stringRequest);
    }

    private void parseResult(JSONArray myarray) {
        // Clearing first keeps a repeated response from appending duplicate rows.
        dataList.clear();
        // The try wraps the whole loop, so a bad entry ends parsing there and earlier rows are
        // kept. For example, with three entries where the second lacks "desc", only the first is
        // shown.
        try{
            for (int i = 0; i < myarray.length(); i++) {
                JSONObject json = myarray.getJSONObject(i);
                Data data = new Data();
                data.setTitle(json.getString("title"));
                data.setContent(json.getString("desc"));
                dataList.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing failed, so the dialog always closes once a response reaches
        // this method.
        hidePDialog();
        // A new adapter is built on each parse, backed by the same dataList instance.
        mAdapter = new IVTermsConditions.TermsAdp(IVTermsConditions.this.getApplicationContext(), dataList);
        mRecyclerView.setAdapter(mAdapter);

    }
    /**
     * Binds each Data entry to one list_row_terms row.
     */
    class TermsAdp extends RecyclerView.Adapter<TermsAdp.ViewHolder> {

        ArrayList<Data> productDetails;
        Context context;

        public TermsAdp(Context context, ArrayList<Data> productDetails) {
            this.productDetails = productDetails;
            this.context = context;
        }

        @Override
        public TermsAdp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_terms, parent, false);
            TermsAdp.ViewHolder viewHolder = new TermsAdp.ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final TermsAdp.ViewHolder holder, int position) {
            Data data = this.productDetails.get(position);
            // Content is treated as HTML markup via Html.fromHtml, while the title is set as plain
            // text.
            holder.tContent.setText(Html.fromHtml(data.getContent()));
            holder.tTitle.setText(data.getTitle());
        }


        @Override
        public int getItemCount() {
            return productDetails.size();
        }

        /**
         * Looks up the two TextViews once, when the row is created, so binding only sets their
         * text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tTitle;
            TextView tContent;

            private ProductItemClickListener clickListener;

            public ViewHolder(View itemView) {
                super(itemView);
                tTitle = (TextView) itemView.findViewById(R.id.tTitle);
                tContent = (TextView) itemView.findViewById(R.id.tContent);

            }


        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing before the activity goes away, then stops the queue's
        // dispatcher threads started in showIvTerms.
        hidePDialog();
        requestQueue.stop();
    }

    /**
     * The null and isShowing checks let this run from several paths: after the first dismiss,
     * pDialog is null and later calls do nothing.
     */
    private void hidePDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
