/*
 * Shows hotels as list_row_school rows, each with a name and a Glide-loaded image. Tapping a row's
 * enquiry view opens HotelBooking and passes the hotel's id, name and city as extras. Holders look
 * up their views once, and each bind fills them and attaches new listeners for its position.
 * Whole-row clicks and long clicks reach a listener that this adapter leaves empty.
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
import com.dorvoro.stephenworldtravels.HotelBooking;
import com.dorvoro.stephenworldtravels.R;
import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.ProductItemClickListener;

import java.util.ArrayList;

public class HotelAdp extends RecyclerView.Adapter<HotelAdp.ViewHolder> {

    Context context;
    /**
     * This is the caller's list itself, so the caller must notify the adapter when it changes the
     * list.
     */
    ArrayList<Data> productDetails;


    public HotelAdp(Context context, ArrayList<Data> productDetails) {
        this.productDetails = productDetails;
        this.context = context;
    }

    @Override
    public HotelAdp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_school, parent, false);
        HotelAdp.ViewHolder holder = new HotelAdp.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // This read throws if the position is past the end of the list, so the list and the count
        // must stay in step.
        final Data m = productDetails.get(position);

        holder.tName.setText(m.getPkgName());

        // The application context ties the load to the app's lifetime, not to a screen's.
        Glide.with(context.getApplicationContext()).load(m.getPkgImg()).into(holder.img);

        holder.setClickListener(new ProductItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
            }
        });


        // A new listener object is made on every bind, so each one carries the record bound at
        // that moment.
        holder.btnEnquiry.setOnClickListener(new View.OnClickListener() {

            // This field initializer runs when the listener is created during the bind. It hides
            // the outer m but holds the same record, so the extras come from bind time, not tap
            // time.
            Data m = productDetails.get(position);

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HotelBooking.class);
                // The receiving screen must read these exact key strings. catName holds the city
                // name that HotelListFragment.parseResult copies onto each hotel.
                intent.putExtra("EXTRA_ID", m.getPkgId());
                intent.putExtra("EXTRA_Name", m.getPkgName());
                intent.putExtra("EXTRA_City", m.getCatName());
                // Without this flag, starting an activity from a context that is not an Activity
                // throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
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
        TextView btnEnquiry;

        private ProductItemClickListener clickListener;


        public ViewHolder(View itemView) {
            super(itemView);

            // View lookups happen once for each holder and are reused across binds.
            img = (ImageView) itemView.findViewById(R.id.pkgImg);
            tName = (TextView) itemView.findViewById(R.id.tName);
            btnEnquiry = (TextView) itemView.findViewById(R.id.btnEnquiry);

            // Both click kinds are forwarded to clickListener, which each bind sets before the row
            // can be tapped.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ProductItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

}
