package com.dorvoro.stephenworldtravels.listeners;

import android.view.View;

/**
 * One callback serves both short and long clicks, and implementations branch on isLongClick.
 */
public interface ProductItemClickListener {
    /**
     * Called when a product cell is clicked
     * @param view in which the click was captured
     * @param position of the cell on the list
     * @param isLongClick In case is long click
     */
    public void onClick(View view, int position, boolean isLongClick);
}
