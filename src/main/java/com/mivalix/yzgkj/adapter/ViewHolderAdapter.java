/*
 * BaseAdapter's own abstract methods are left for subclasses. ViewHolder is an inner, non-static
 * class, so a holder is created only through an adapter instance and can reach its context.
 */
package com.mivalix.yzgkj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base of list adapters whose rows are built by createView and filled, for a position, by the
 * ViewHolder that createViewHolder makes for the row.
 */
public abstract class ViewHolderAdapter<T> extends BaseAdapter {
	protected final Context context;

	public ViewHolderAdapter(Context context) {
		this.context = context;
	}

	protected abstract View createView();

	protected abstract ViewHolder createViewHolder(View view);

	public abstract class ViewHolder {
		public abstract void init(int position);
	}
}
