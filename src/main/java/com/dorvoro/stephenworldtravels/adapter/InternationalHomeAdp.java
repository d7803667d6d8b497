/*
 * Lists entries as list_row_domestic rows with a name and a Glide-loaded image, and hides the
 * row's price view. A plain tap opens ShowCountry and passes the entry's name, id and image URL.
 * Long presses go through the same listener and are ignored. Each bind installs a new listener
 * that keeps the record for that bind.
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
import com.dorvoro.stephenworldtravels.R;
import com.dorvoro.stephenworldtravels.ShowCountry;
import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.ProductItemClickListener;

import java.util.ArrayList;

public class InternationalHomeAdp extends RecyclerView.Adapter<InternationalHomeAdp.ViewHolder> {

    Context context;
    /**
     * This is the caller's list itself, so the caller must notify the adapter when it changes the
     * list.
     */
    ArrayList<Data> productDetails;


    public InternationalHomeAdp(Context context, ArrayList<Data> productDetails) {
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

        // Making the record final lets the anonymous listener below keep it after this method
        // returns.
        final Data m = productDetails.get(position);

        holder.tName.setText(m.getPkgName());

        // Glide is given the application context, so the load follows the app's lifetime.
        Glide.with(context.getApplicationContext()).load(m.getPkgImg()).into(holder.img);

        holder.setClickListener(new ProductItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The plain-tap test drops long presses, which reach this same method with
                // isLongClick true.
                if (!isLongClick) {
                    Intent ii = new Intent(context, ShowCountry.class);
                    // The receiver reads pkgName under the continent key and pkgId under the
                    // country id key, so these key strings must match what ShowCountry reads.
                    ii.putExtra("EXTRA_CONTINENT_NAME", m.getPkgName());
                    ii.putExtra("EXTRA_COUNTRY_ID", m.getPkgId());
                    ii.putExtra("EXTRA_COUNTRY_IMG", m.getPkgImg());
                    // Without this flag, starting an activity from a context that is not an
                    // Activity throws.
                    ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(ii);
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

            img = (ImageView) itemView.findViewById(R.id.pkgImg);
            tName = (TextView) itemView.findViewById(R.id.tName);
            tAmt = (TextView) itemView.findViewById(R.id.tAmt);

            // GONE removes the price view from the layout so it takes no space. PackageAdapter
            // inflates the same layout and fills this view instead.
            tAmt.setVisibility(View.GONE);

            // Clicks and long clicks are forwarded to clickListener, which each bind sets.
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
