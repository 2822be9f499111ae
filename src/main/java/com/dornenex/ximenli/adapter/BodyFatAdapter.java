/*
 * Shows each BodyItem of the list as one row of the item_home_rcv layout, while AutoRVAdapter
 * handles inflation, row count and click wiring.
 */
package com.dornenex.ximenli.adapter;

import android.content.Context;
import android.view.View;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.adapter.viewHolder.ViewHolder;
import com.dornenex.ximenli.entity.BodyItem;

import java.util.List;

public class BodyFatAdapter extends AutoRVAdapter {

    public BodyFatAdapter(Context mContext, List<BodyItem> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast requires every element of the shared list to be a BodyItem; the constructor's
        // type enforces that at creation, but setData accepts any list.
        final BodyItem item = (BodyItem) list.get(position);
        holder.getImageView(R.id.iv_level_type).setImageResource(item.getImgId());
        holder.getTextView(R.id.tv_fat_name).setText(item.getName());
        holder.getTextView(R.id.tv_fat_key).setText(item.getValue());
        holder.getTextView(R.id.tv_level).setBackgroundResource(item.getBodyId());
        // The level label is made visible on every bind, so a recycled row always shows it.
        holder.getTextView(R.id.tv_level).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.tv_level).setText(item.getBodyIndex());
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_home_rcv;
    }
}
