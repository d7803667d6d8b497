/*
 * Lists packages as list_row_imagica rows with a title, a cost and an image that Glide loads from
 * the record's URL. A plain tap on a row opens ImagicaPkgDesc with the package's cost, image URL,
 * title, product id and description as extras. Long presses pass through the same listener and are
 * ignored. Each bind installs a new listener that keeps the record for that bind.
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
import com.dorvoro.stephenworldtravels.ImagicaPkgDesc;
import com.dorvoro.stephenworldtravels.R;
import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.ProductItemClickListener;

import java.util.ArrayList;

public class ImagicaPackagesAdp extends RecyclerView.Adapter<ImagicaPackagesAdp.ViewHolder> {

    Context context;
    /**
     * This is the caller's list, read on every bind and count, so the caller must notify the
     * adapter when the list changes.
     */
    ArrayList<Data> productDetails;


    public ImagicaPackagesAdp(Context context, ArrayList<Data> productDetails) {
        this.productDetails = productDetails;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_imagica, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The record is final so the anonymous listener below can capture it.
        final Data m = productDetails.get(position);

        holder.tName.setText(m.getImPackageTitle());

        // For example, a cost of "1200" shows as "₹ 1200 /-". A null cost would show as "₹ null
        // /-" through string concatenation.
        holder.Costper.setText("\u20b9 "+ m.getImCostPer() + " /-");

        // The application context keeps the image load independent of any one screen's lifetime.
        Glide.with(context.getApplicationContext()).load(m.getImImgUrl()).into(holder.img);

        // The extras come from the captured record m, not from the position argument, which goes
        // unused.
        holder.setClickListener(new ProductItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // A long press arrives with isLongClick true and is dropped here, so only plain
                // taps open the details.
                if (!isLongClick) {
                    Intent intent = new Intent(context, ImagicaPkgDesc.class);
                    intent.putExtra("cost_per",m.getImCostPer());
                    intent.putExtra("img_url",m.getImImgUrl());
                    intent.putExtra("package_title",m.getImPackageTitle());
                    intent.putExtra("product_id",m.getImProductId());
                    intent.putExtra("package_des",m.getImPackageDesc());

                    // No FLAG_ACTIVITY_NEW_TASK is added, so this works only when context is an
                    // Activity. Starting an activity from any other context without that flag
                    // throws.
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
        TextView tName,Costper;

        private ProductItemClickListener clickListener;


        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once for each holder and reused on every bind.
            img = (ImageView) itemView.findViewById(R.id.pkgImg);
            tName = (TextView) itemView.findViewById(R.id.tName);
            Costper = (TextView) itemView.findViewById(R.id.Costper);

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
