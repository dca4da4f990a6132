package com.prinetra.adapter;

/**
 * A tap on a row of one of the pay screen's lists, by the row's position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
