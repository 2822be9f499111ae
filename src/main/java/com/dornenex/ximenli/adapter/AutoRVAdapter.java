package com.dornenex.ximenli.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.adapter.viewHolder.RVHolder;
import com.dornenex.ximenli.adapter.viewHolder.ViewHolder;

import java.util.List;

/**
 * Base adapter for RecyclerView lists. Subclasses give a layout id for each view type and bind
 * rows through the ViewHolder wrapped in RVHolder. The list is untyped, so each subclass casts its
 * own items.
 */
public abstract class AutoRVAdapter extends RecyclerView.Adapter<RVHolder> {

	protected Context mContext;
	public List<?> list;
	private AdapterView.OnItemClickListener onItemClickListener;
	private Dialog loadingDialog;

	public AutoRVAdapter(Context mContext, List<?> list) {
		this.list=list;
		this.mContext=mContext;
	}

	@Override
	public RVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated against the RecyclerView without attaching it, so the layout params of
		// the item root (width, margins) are kept.
		View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType),parent,false);
		return new RVHolder(view);
	}
	@Override
	public void onViewRecycled(RVHolder holder) {
		super.onViewRecycled(holder);
	}

	@Override
	public void onBindViewHolder(final RVHolder holder, int position) {
		onBindViewHolder(holder.getViewHolder(),position);

		// The listener is attached at bind time, so setting it after rows are bound only affects
		// rows bound later.
		if(onItemClickListener!=null) {
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The AdapterView argument is always null. Position and id are read from the
					// holder when the click happens, not when the row was bound.
					onItemClickListener.onItemClick(null,v,holder.getPosition(),holder.getItemId());
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return list==null?0:list.size();
	}
	public abstract int onCreateViewLayoutID(int viewType);
	public abstract void onBindViewHolder(ViewHolder holder, int position);

	public AdapterView.OnItemClickListener getOnItemClickListener()
	{
		return onItemClickListener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener=onItemClickListener;
	}

	public void setData(List<?> list)
	{
		// The previous list object is emptied in place before the new one is stored, so any other
		// reference to it also sees it cleared. The same instance passed back in is kept as it is.
		if(this.list!=null&&this.list!=list&&!this.list.isEmpty())
		{
			this.list.clear();
		}
		this.list = list;
		notifyDataSetChanged();
	}

	public void clearData()
	{
		if(list!=null)
		{
			list.clear();
			notifyDataSetChanged();
		}
	}

	protected void showLoading(String hint)
	{
		View view =  LayoutInflater.from(mContext).inflate(R.layout.mdroid_load_dialog,null);
		TextView tip=(TextView) view.findViewById(R.id.tipTextView);
		if(loadingDialog!=null)
		{
			// A reused dialog keeps the view of its first call, so the hint goes there.
			tip=(TextView) loadingDialog.findViewById(R.id.tipTextView);
		}
		if(hint!=null&&!"".equals(hint))
		{
			tip.setText(hint);
			tip.setVisibility(View.VISIBLE);
		}
		// The dialog is built only on the first call and reused after that.
		if(loadingDialog==null)
		{
			loadingDialog = new Dialog(mContext, R.style.dialogStyle);
			loadingDialog.setCancelable(true);
			// The back key can cancel the dialog, but touches outside it cannot.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
		}
		loadingDialog.show();
	}
	protected void dismissLoading()
	{
		if(loadingDialog!=null&&loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
	}
}
