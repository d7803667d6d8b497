/*
 * Lists tour packages as list_row_domestic rows with a name, a rupee price and an image that Glide
 * loads from a URL. A plain tap opens PackageDesc with the package's id and name as extras. Long
 * presses reach the same listener and are dropped. Each bind installs a new listener that keeps
 * that bind's record, and holders look up their views once.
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
import com.dorvoro.stephenworldtravels.PackageDesc;
import com.dorvoro.stephenworldtravels.R;
import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.ProductItemClickListener;

import java.util.ArrayList;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    Context context;
    /**
     * This is the caller's list, read on every bind and count, so the caller must notify the
     * adapter after changing it.
     */
    ArrayList<Data> productDetails;


    public PackageAdapter(Context context, ArrayList<Data> productDetails) {
        this.productDetails = productDetails;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_domestic, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The record is final so the anonymous listener can capture it for use at tap time.
        final Data m = productDetails.get(position);

        holder.tName.setText(m.getPkgName());
        // For example, a price of "9999" shows as "₹ 9999". A null price prints as "₹ null".
        holder.tAmt.setText(String.format("\u20b9 %s", m.getPkgPrice()));

        // Using the application context ties the load to the app's lifetime rather than to a
        // screen's.
        Glide.with(context.getApplicationContext()).load(m.getPkgImg()).into(holder.img);

        holder.setClickListener(new ProductItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Long presses reach here with isLongClick true and are ignored, so only plain
                // taps open the details.
                if (!isLongClick) {
                    Intent intent = new Intent(context, PackageDesc.class);
                    // PackageDesc must read these exact key strings to get the id and name.
                    intent.putExtra("EXTRA_PKG_ID", m.getPkgId());
                    intent.putExtra("EXTRA_PKG_NAME", m.getPkgName());
                    // Without this flag, starting an activity from a context that is not an
                    // Activity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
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
        TextView tAmt;

        private ProductItemClickListener clickListener;


        public ViewHolder(View itemView) {
            super(itemView);

            // Views are found once for each holder and reused on every later bind.
            img = (ImageView) itemView.findViewById(R.id.pkgImg);
            tName = (TextView) itemView.findViewById(R.id.tName);
            tAmt = (TextView) itemView.findViewById(R.id.tAmt);

            // Both kinds of click are forwarded to clickListener, which each bind sets before the
            // row can be tapped.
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
            // Returning true consumes the long press, so no plain click fires after it.
            return true;
        }
    }

}
