/*
 * Plain holder for one tag item view that keeps a reference to it.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TagViewHolder extends RecyclerView.ViewHolder {
    final View view;

    TagViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
