package com.ralvovio.demo;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of an AdapterPlus: it keeps the item it shows and binds it to its views.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Null until setItem; bind receives the item as an argument instead.
     */
    private T item;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Subclasses fill the row's views from item here.
     */
    public abstract void bind(int position, T item);
}
