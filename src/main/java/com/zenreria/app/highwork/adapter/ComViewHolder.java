package com.zenreria.app.highwork.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one CommonRecyAdapter row; subclasses bind its views.
 */
public class ComViewHolder extends RecyclerView.ViewHolder {

    public ComViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
