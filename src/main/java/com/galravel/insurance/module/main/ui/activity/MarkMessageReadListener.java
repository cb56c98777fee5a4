/*
 * Handles the reply to a mark-as-read request. On success it sets the entry's read state to "Y",
 * when an entry was given, and redraws the detail activity's list. Errors leave the entry unread.
 */
package com.galravel.insurance.module.main.ui.activity;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.net.listener.HttpResponseListener;

public final class MarkMessageReadListener extends HttpResponseListener<String> {
    final MessageEntry entry;
    final MessageDetailActivity activity;

    MarkMessageReadListener(MessageEntry entry, MessageDetailActivity activity) {
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        if(this.entry != null) {
            this.entry.setReadState("Y");
        }

        this.activity.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) { }
}
