/*
 * Shows the industrial visits passed in as a JSON array string under the "EXTRA_RESULT" intent
 * extra, one row per visit. onCreate parses each array element into a Data object. The inner
 * adapter IVDetailAdp binds those objects to rows whose buttons open the enrolment form or the
 * payment screen for that visit. Leaving by back or by the up arrow opens MyProfile and finishes
 * this activity.
 */
package com.dorvoro.stephenworldtravels;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.ProductItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IvDetails extends AppCompatActivity {

    ProgressDialog pDialog;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    private ArrayList<Data> dataList = new ArrayList<>();
    String sResultArray;
    Intent intent;
    private JSONArray result;

    /**
     * Goes to MyProfile rather than the previous screen. CLEAR_TOP removes any activities above an
     * existing MyProfile in the stack, and finish closes this screen.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(this, MyProfile.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow takes the same route as the back button.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iv_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Industrial Visit");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller passes the visits as a JSON array string rather than as parcelled objects.
        sResultArray = getIntent().getStringExtra("EXTRA_RESULT");

        Log.e("aa", sResultArray);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // All eighteen fields are required in each element. The first missing field throws, which
        // ends the loop and keeps the rows read so far.
        try {
            JSONArray result = new JSONArray(sResultArray);
            JSONObject jo = null;
            for (int i = 0; i < result.length(); i++) {
                jo = result.getJSONObject(i);
                Data objProduct = new Data();

                objProduct.setIvCollege(jo.getString("college"));
                objProduct.setIvCollegeAddrs(jo.getString("college_addrs"));
                objProduct.setIvDept(jo.getString("department"));
                objProduct.setIvName(jo.getString("ivname"));
                objProduct.setIvDepatureDate(jo.getString("departure_date"));
                objProduct.setIvArrivalDate(jo.getString("arrival_date"));
                objProduct.setIvRoute(jo.getString("route"));
                objProduct.setIvDesc(jo.getString("iv_details_description"));
                objProduct.setIvId(jo.getString("iv_id"));
                objProduct.setIvDivision(jo.getString("division_name"));
                objProduct.setIvRollNo(jo.getString("roll_no"));
                objProduct.setIvAmt(jo.getString("iv_amount"));
                objProduct.setPayStatus(jo.getString("payStatus"));
                objProduct.setIvImg(jo.getString("image"));
                objProduct.setPayExpiry(jo.getString("payment_expiry_date"));
                objProduct.setExpiryDays(jo.getString("expiry_days"));
                objProduct.setEnrollId(jo.getString("student_enroll_no"));
                objProduct.setIvTransaction(jo.getString("transaction"));

                dataList.add(objProduct);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mAdapter = new IVDetailAdp(getApplicationContext(), dataList);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Binds each Data object to a list_row_iv row and wires that row's fill-details and pay
     * buttons to its visit.
     */
    public class IVDetailAdp extends RecyclerView.Adapter<IVDetailAdp.ViewHolder> {

        ArrayList<Data> productDetails;
        Context context;

        public IVDetailAdp(Context context, ArrayList<Data> productDetails) {
            this.productDetails = productDetails;
            this.context = context;
        }

        @Override
        public IVDetailAdp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_iv, parent, false);

            IVDetailAdp.ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(IVDetailAdp.ViewHolder holder, int position) {
            final Data objAll = productDetails.get(position);

            holder.tIVName.setText(objAll.getIvName());
            // The enrolment id and the route share one TextView, on separate lines.
            holder.tRoute.setText("Enrollment Id: " + objAll.getEnrollId() + "\n"+ objAll.getIvRoute());
            holder.tCollege.setText("College: " + objAll.getIvCollege());
            holder.tDept.setText("Department: " + objAll.getIvDept());
            holder.tExpired.setText("Last date to pay: " + objAll.getPayExpiry());
            // The description is rendered as HTML, so any tags in it format the text.
            holder.tDesc.setText(Html.fromHtml("Description: " + objAll.getIvDesc()));

            // An empty transaction string clears the payment history views, which a recycled row
            // may still hold.
            if (!objAll.getIvTransaction().equals("")) {
                holder.tTransactionTitle.setText("Payment history");
                holder.tTransaction.setText(objAll.getIvTransaction());
            } else {
                holder.tTransactionTitle.setText("");
                holder.tTransaction.setText("");
            }

            // Pay is hidden once expiry_days is negative; for example, "-1" hides it while "0"
            // still shows it. The value must be an integer string. Both branches set visibility so
            // that a recycled row does not keep the previous state.
            if (Integer.parseInt(objAll.getExpiryDays()) < 0) {
                holder.tPay.setVisibility(View.GONE);
            } else {
                holder.tPay.setVisibility(View.VISIBLE);
            }

            holder.tDate.setText("From " + objAll.getIvDepatureDate() + " to " + objAll.getIvArrivalDate());

            // Row taps go to this listener, which does nothing. Setting it on every bind keeps
            // clickListener non-null by the time ViewHolder.onClick uses it.
            holder.setClickListener(new ProductItemClickListener() {
                @Override
                public void onClick(View view, int position, boolean isLongClick) {

                }
            });

            holder.tFillDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Prefills the enrolment form with this visit's id and the college, address,
                    // department, division and roll number from the parsed reply.
                    Intent intent = new Intent(context, IVEnrolmentForm.class);
                    intent.putExtra("Extra_IV_Id", objAll.getIvId());
                    intent.putExtra("Extra_CollegeName", objAll.getIvCollege());
                    intent.putExtra("Extra_CollegeAddrs", objAll.getIvCollegeAddrs());
                    intent.putExtra("Extra_CollegeDept", objAll.getIvDept());
                    intent.putExtra("Extra_Division", objAll.getIvDivision());
                    intent.putExtra("Extra_RollNo", objAll.getIvRollNo());
                    // context is the application context passed in onCreate, and starting an
                    // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            holder.tPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens payment for this visit, passing only its id; the startActivity called
                    // here belongs to the outer activity.
                    Intent intent = new Intent(getApplicationContext(), PayNow.class);
                    intent.putExtra("IV_ID", objAll.getIvId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productDetails.size();
        }


        /**
         * Looks up the row's views once per inflated row and forwards whole-row taps to the
         * listener set during binding.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView img;
            TextView tIVName, tRoute, tDate, tCollege, tDept, tDesc, tPay, tFillDetail, tExpired, tTransaction,tTransactionTitle;

            private ProductItemClickListener clickListener;

            public ViewHolder(View itemView) {

                super(itemView);

                tIVName = (TextView) itemView.findViewById(R.id.tIVName);
                tRoute = (TextView) itemView.findViewById(R.id.tRoute);
                tDate = (TextView) itemView.findViewById(R.id.tDate);
                tCollege = (TextView) itemView.findViewById(R.id.tCollege);
                tDept = (TextView) itemView.findViewById(R.id.tDept);
                tDesc = (TextView) itemView.findViewById(R.id.tDesc);
                tPay = (TextView) itemView.findViewById(R.id.tPay);
                tFillDetail = (TextView) itemView.findViewById(R.id.tFillDetail);
                tExpired = (TextView) itemView.findViewById(R.id.tExpired);
                tTransaction = (TextView) itemView.findViewById(R.id.tTransaction);
                tTransactionTitle = (TextView) itemView.findViewById(R.id.tTransactionTitle);

                itemView.setOnClickListener(this);
            }

            public void setClickListener(ProductItemClickListener itemClickListener) {
                this.clickListener = itemClickListener;
            }

            @Override
            public void onClick(View v) {
                // Passes the position of the tapped row; isLongClick is always false because only
                // a plain click listener is registered.
                clickListener.onClick(v, getPosition(), false);
            }
        }
    }

}
