package com.ralvovio.common.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvovio.demo.BaseViewHolder;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the rows, which bind their item.
 */
public abstract class AdapterPlus<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private final Context context;
    /**
     * The live list; changes made through getData show only after refresh().
     */
    private final List<T> data = new ArrayList<>();

    public AdapterPlus(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /** Shows the items after the ones shown (append) or in their place; null adds none. */
    public void setData(List<T> items, boolean append) {
        // Without append the old items go first, so old and new are never mixed.
        if (!append) data.clear();
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** Redraws the row of the item. */
    public void refresh(T item) {
        // Matches by equals and redraws only the first equal item.
        int position = data.indexOf(item);
        if (position >= 0) refreshItem(position);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /** The layout inflated for a row of the parent. */
    public View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false: the parent only lends its layout params, as RecyclerView adds the
        // row itself.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public abstract BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, LayoutInflater.from(context));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        // Goes through itemAt so a subclass can shift positions; the holder gets its item before
        // bind runs.
        T item = itemAt(position);
        holder.setItem(item);
        holder.bind(position, item);
    }

    /** The item the row at the position shows. */
    protected T itemAt(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
