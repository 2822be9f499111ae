package com.dornenex.ximenli.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder that wraps a ViewHolder over the same row view.
 */
public class RVHolder extends RecyclerView.ViewHolder {

    private final ViewHolder viewHolder;

    public RVHolder(View itemView) {
        super(itemView);
        viewHolder = new ViewHolder(itemView);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }
}
