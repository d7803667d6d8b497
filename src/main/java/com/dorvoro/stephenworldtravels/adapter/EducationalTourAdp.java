/*
 * Shows a list of Data records as rows of the list_row_cruise layout, each with the package name,
 * route, a rupee price and an image that Glide loads from the record's URL. onCreateViewHolder
 * inflates a row and looks up its views once, and onBindViewHolder fills those views for one
 * position. Tapping the row's enquiry text opens the Enquiry screen. Whole-row clicks and long
 * clicks go from the holder to a listener that each bind installs.
 */
package com.dorvoro.stephenworldtravels.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvoro.stephenworldtravels.Enquiry;
import com.dorvoro.stephenworldtravels.R;
import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.ProductItemClickListener;

import java.util.ArrayList;

public class EducationalTourAdp extends RecyclerView.Adapter<EducationalTourAdp.ViewHolder> {

    Context context;
    /**
     * Kept as the caller's list and read on every bind and count, so the caller must notify the
     * adapter after changing it.
     */
    ArrayList<Data> productDetails;


    public EducationalTourAdp(Context context, ArrayList<Data> productDetails) {
        this.productDetails = productDetails;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_cruise, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position indexes the list directly, so it must be below getItemCount().
        final Data m = productDetails.get(position);

        holder.tName.setText(m.getPkgName());

        holder.tRoute.setText(m.getPkgRoute());

        // For example, a price of "4500" shows as "₹ 4500", and a null price prints as "₹ null"
        // because %s formats null as the word null.
        holder.tAmt.setText(String.format("\u20b9 %s", m.getPkgPrice()));

        // Using the application context ties the image request to the application's lifetime
        // rather than to an activity's.
        Glide.with(context.getApplicationContext()).load(m.getPkgImg()).into(holder.img);


        // The listener is replaced on every bind, so a recycled holder never keeps an earlier
        // row's handler. Its body is empty, so row taps have no effect here.
        holder.setClickListener(new ProductItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
            }
        });

        holder.tEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ii = new Intent(context, Enquiry.class);
                // Starting an activity from a context that is not an Activity throws unless
                // FLAG_ACTIVITY_NEW_TASK is set.
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(ii);
            }
        });
    }


    @Override
    public int getItemCount() {
        return productDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView img;
        TextView tName;
        TextView tRoute;
        TextView tAmt;
        TextView tEnquiry;

        private ProductItemClickListener clickListener;


        public ViewHolder(View itemView) {
            super(itemView);

            // Views are found once for each holder and reused on every later bind, which saves a
            // view lookup per bind.
            img = (ImageView) itemView.findViewById(R.id.pkgImg);
            tName = (TextView) itemView.findViewById(R.id.tName);
            tRoute = (TextView) itemView.findViewById(R.id.tRoute);
            tEnquiry = (TextView) itemView.findViewById(R.id.tEnquiry);
            tAmt = (TextView) itemView.findViewById(R.id.tAmt);

            // The holder receives both kinds of click itself and forwards them to clickListener.
            // That listener must be set before the first tap, which onBindViewHolder does.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ProductItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // getPosition() is read when the tap happens, not taken from the bind.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long press, so no plain click fires after it.
            return true;
        }
    }

}
