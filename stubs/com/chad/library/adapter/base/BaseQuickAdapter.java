/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which is not served:
   only the members this app calls. One layout per item, optional header and footer rows, and
   child-click callbacks. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x00000111;
    private static final int FOOTER_VIEW = 0x00000333;
    private static final int ITEM_VIEW = 0;

    protected Context mContext;
    private final int layoutResId;
    private List<T> mData = new ArrayList<>();
    /** Header views sit in one vertical container that is the first adapter row; footers likewise last. */
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private boolean headerViewAsFlow;
    private boolean footerViewAsFlow;
    OnItemChildClickListener onItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /** The adapter keeps the given list itself, so remove() also removes from the caller's list. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    /** Removes the item at a data-list index (header not counted). */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    /** Replaces the first header view, or adds it when there is none. */
    public void setHeaderView(View header) {
        if (headerLayout != null && headerLayout.getChildCount() > 0) {
            headerLayout.removeViewAt(0);
        }
        addHeaderView(header, 0);
    }

    /** Replaces the first footer view, or adds it when there is none. */
    public void setFooterView(View footer) {
        if (footerLayout != null && footerLayout.getChildCount() > 0) {
            footerLayout.removeViewAt(0);
        }
        addFooterView(footer, 0);
    }

    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = newContainer(header.getContext());
        }
        headerLayout.addView(header, Math.min(Math.max(index, 0), headerLayout.getChildCount()));
        notifyDataSetChanged();
    }

    public void addFooterView(View footer, int index) {
        if (footerLayout == null) {
            footerLayout = newContainer(footer.getContext());
        }
        footerLayout.addView(footer, Math.min(Math.max(index, 0), footerLayout.getChildCount()));
        notifyDataSetChanged();
    }

    /** True lays the header out as one grid cell, like an item; false gives it the full row. */
    public void setHeaderViewAsFlow(boolean asFlow) {
        headerViewAsFlow = asFlow;
    }

    /** True lays the footer out as one grid cell, like an item; false gives it the full row. */
    public void setFooterViewAsFlow(boolean asFlow) {
        footerViewAsFlow = asFlow;
    }

    int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        return position - headers < mData.size() ? ITEM_VIEW : FOOTER_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = headerLayout;
        } else if (viewType == FOOTER_VIEW) {
            view = footerLayout;
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        // Subclasses here always use BaseViewHolder itself as K.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    /** In a grid, header and footer rows take the full width unless set to flow. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if ((type == HEADER_VIEW && !headerViewAsFlow) || (type == FOOTER_VIEW && !footerViewAsFlow)) {
                        return grid.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }
}
