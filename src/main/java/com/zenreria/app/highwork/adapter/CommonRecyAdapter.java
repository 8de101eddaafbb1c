/*
 * Backs a RecyclerView with a list of items and one row layout. onCreateViewHolder inflates that
 * layout against the parent without attaching it, then lets the subclass wrap the view in a
 * holder. onBindViewHolder looks up the item at the position and passes the holder, the position
 * and the item to onBindItem. The row count comes from the same list, so rows and items stay in
 * step.
 */
package com.zenreria.app.highwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over one row layout: subclasses make the holder of an inflated row and bind an item to it.
 */
public abstract class CommonRecyAdapter<T> extends RecyclerView.Adapter<ComViewHolder> {

    protected Context context;
    protected List<T> data;
    private final int layoutId;

    public CommonRecyAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    protected abstract ComViewHolder onCreateHolder(View view, int viewType);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position, T item);

    @NonNull
    @Override
    public ComViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return onCreateHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ComViewHolder holder, int position) {
        onBindItem(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows, so onBindViewHolder never runs and data.get is never
        // reached.
        return data == null ? 0 : data.size();
    }
}
