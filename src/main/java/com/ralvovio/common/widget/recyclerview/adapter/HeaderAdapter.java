/*
 * Shifts an AdapterPlus list down one row while hasHeader() returns true, so that row 0 becomes
 * the header. Positions map to data indices minus headerCount, the view type picks the header or
 * the item holder, and the count grows by one.
 */
package com.ralvovio.common.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.ralvovio.demo.BaseViewHolder;

/**
 * An AdapterPlus whose first row, while hasHeader holds, is a header bound with no item.
 */
public abstract class HeaderAdapter<T> extends AdapterPlus<T> {
    /**
     * Negative, so it differs from the 0 that getItemViewType gives each item row.
     */
    private static final int TYPE_HEADER = -1;

    public HeaderAdapter(Context context) {
        super(context);
    }

    public abstract boolean hasHeader();

    public abstract BaseViewHolder<T> onCreateHeaderHolder(ViewGroup parent, LayoutInflater inflater);

    public abstract BaseViewHolder<T> onCreateItemHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    private int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    public void refreshHeader() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return viewType == TYPE_HEADER ? onCreateHeaderHolder(parent, inflater) : onCreateItemHolder(parent, viewType, inflater);
    }

    @Override
    protected T itemAt(int position) {
        // With a header and three items, position 0 gives null and position 2 gives data index 1.
        return position < headerCount() ? null : super.itemAt(position - headerCount());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + headerCount();
    }
}
