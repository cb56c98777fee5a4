/*
 * Handles the server reply to a delete request made from MessageListActivity. On error it only
 * shows a toast. On success it removes the entry from the activity's adapter and records the
 * entry's numeric major category in the activity's delete list, which finish() later returns to
 * the caller.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.widget.Toast;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.List;

/**
 * 删除消息响应
 */
public final class DeleteResponseListener extends HttpResponseListener<String> {
    /**
     * Supplies the adapter and the delete list, and is the context for both toasts.
     */
    final MessageListActivity activity;
    /**
     * Entry whose deletion was requested; its row stays on screen until this listener reports
     * success.
     */
    final MessageEntry entry;

    DeleteResponseListener(MessageListActivity activity, MessageEntry entry) {
        super();
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Toast.makeText(this.activity, "删除消息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        Toast.makeText(this.activity, "删除消息成功", Toast.LENGTH_SHORT).show();
        // The adapter field is null until onCreate assigns it, so row removal is skipped in that
        // case.
        MessageListActivity.Companion.MessageAdapter adapter = this.activity.getAdapter();

        if (adapter != null) {
            adapter.removeMessage(this.entry);
        }

        // This is the activity's own list, not a copy, so adding to it changes what finish()
        // returns.
        List<Integer> deleteMessageList = this.activity.getDeleteMessageList();
        String majorCategory = this.entry.getMajorCategory();
        Integer category;
        // A missing or non-numeric category is not recorded; the row has already been
        // removed.
        if (majorCategory == null) {
            category = null;
        } else {
            try {
                category = Integer.parseInt(majorCategory);
            } catch (NumberFormatException e) {
                category = null;
            }
        }
        if (category == null) {
            return;
        }
        deleteMessageList.add(category);
    }
}
