/*
 * Supplies a fixed count of 20 rows: the first row uses the top layout and every other row uses
 * the cell layout. Both kinds are wrapped in TopHolder, and binding writes no data into them, so
 * rows show only what their layouts contain.
 */
package com.bt17.gamebox.zero.bius.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;

public class MainZRvP1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public MainZRvP1Adapter(Context c) {
        this.context = c;
    }

    public void loadMore() {
    }

    public void viewDataRefresh() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 belongs only to position 0, as set in getItemViewType, so the top layout is
        // inflated just for the first row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.mz_adapter_top, viewGroup, false);
            return new TopHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.mz_adapter_cell, viewGroup, false);
        return new TopHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so the list always has 20 rows: one top row and
        // 19 cells.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than 0 maps to type 1, the cell layout.
        if (position == 0) {
            return 0;
        }
        return 1;
    }


    public class TopHolder extends RecyclerView.ViewHolder {

        View self;

        public TopHolder(View view) {
            super(view);
            this.self = view;
        }
    }
}
