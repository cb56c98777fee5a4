/*
 * Handles the reply to a message delete request. On success it shows a toast, removes the given
 * entry from the detail activity's adapter list and redraws the list. Errors are ignored and the
 * entry stays in the list.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.widget.Toast;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.net.listener.HttpResponseListener;

public final class DeleteMessageListener extends HttpResponseListener<String> {
    final MessageDetailActivity activity;
    final MessageEntry entry;

    DeleteMessageListener(MessageDetailActivity activity, MessageEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onSuccess(String data) {
        Toast.makeText(this.activity, "删除消息成功", Toast.LENGTH_SHORT).show();
        MessageListAdapter adapter = this.activity.getAdapter();
        // List.remove(Object) removes only the first entry equal to this one.
        adapter.getMessages().remove(this.entry);
        this.activity.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
    }
}
