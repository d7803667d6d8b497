/*
 * Shows an itinerary as list_row_itinerary rows. Each row has a day label, a title line with hours
 * and distance, and content given as HTML that is rendered as styled text. The holder only looks
 * up the three text views, and no click handling is attached to rows.
 */
package com.dorvoro.stephenworldtravels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.R;
import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.ProductItemClickListener;

import java.util.ArrayList;

public class ItineraryAdp extends RecyclerView.Adapter<ItineraryAdp.ViewHolder> {

    Context context;
    /**
     * This is the caller's list, read on each bind and count, so the caller must notify the
     * adapter after changing it.
     */
    ArrayList<Data> productDetails;


    public ItineraryAdp(Context context, ArrayList<Data> productDetails) {
        this.productDetails = productDetails;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_itinerary, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position must be below the list's size, or this read throws.
        final Data m = productDetails.get(position);

        // Html.fromHtml turns markup into styled spans, so "<b>Beach</b>" shows the word in bold
        // with no tags.
        holder.tContent.setText(Html.fromHtml(m.getContent()));
        // For example, day 3 shows as "Day 3".
        holder.tDay.setText("Day "+m.getDay());
        // For example, title "Goa", 5 hours and 120 km give "Goa" on one line and "5 hours | 120
        // KM" on the next.
        holder.tName.setText(m.getTitle()+"\n"+m.getHours()+" hours | "+m.getKm()+" KM");

    }

    @Override
    public int getItemCount() {
        return productDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tName;
        TextView tDay;
        TextView tContent;

        private ProductItemClickListener clickListener;


        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once for each holder and reused on every bind.
            tName = (TextView) itemView.findViewById(R.id.tName);
            tDay = (TextView) itemView.findViewById(R.id.tDay);
            tContent = (TextView) itemView.findViewById(R.id.tContent);
        }
    }

}
