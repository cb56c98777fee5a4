/*
 * Wraps a MessageDetailItemView row; the adapter's type check tells message rows from the footer.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public MessageViewHolder(View view) {
        super(view);
    }
}
