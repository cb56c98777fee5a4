/*
 * Wraps a plain view for the message list's last row, which binds no data.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
