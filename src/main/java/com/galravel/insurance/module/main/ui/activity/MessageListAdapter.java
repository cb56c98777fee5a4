/*
 * Shows message entries in a RecyclerView. Item positions get a MessageDetailItemView and the last
 * position gets a no-data layout. The caller sets the list and two callbacks. A tap on a row
 * passes its entry to the click callback, and a long press opens a popup whose delete text passes
 * the entry to the delete callback. Both callbacks are read only when the gesture happens, so they
 * must be set before the user interacts. The list reference is shared with the caller, not copied.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.widget.CollapsibleTextView;
import com.galravel.insurance.widget.MessageDetailItemView;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.DensityUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();
    private List<MessageEntry> messages = new ArrayList<>();
    public Function1<? super MessageEntry, Unit> onItemClickListener;
    public Function1<? super MessageEntry, Unit> onItemDeleteListener;
    /**
     * View-type codes: TYPE_ITEM builds a message row and TYPE_FOOTER builds the no-data layout.
     */
    private static int TYPE_ITEM = 1;
    private static int TYPE_FOOTER = 2;

    public final List<MessageEntry> getMessages() {
        return this.messages;
    }

    @SuppressWarnings("unchecked")
    public final Function1<MessageEntry, Unit> getOnItemClickListener() {
        return (Function1<MessageEntry, Unit>) this.onItemClickListener;
    }

    @SuppressWarnings("unchecked")
    public final Function1<MessageEntry, Unit> getOnItemDeleteListener() {
        return (Function1<MessageEntry, Unit>) this.onItemDeleteListener;
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is a footer. With three messages, positions 0 and 1 are items
        // and position 2 is the footer. An empty list has no positions, so it has no footer
        // either.
        boolean isLast = false;
        if (position == this.messages.size() - 1) {
            isLast = true;
        }
        return isLast ? TYPE_FOOTER : TYPE_ITEM;
    }

    public final void setMessages(List<MessageEntry> messages2) {
        this.messages = messages2;
    }

    public final void setOnItemClickListener(Function1<? super MessageEntry, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public final void setOnItemDeleteListener(Function1<? super MessageEntry, Unit> listener) {
        this.onItemDeleteListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, so only message rows are given their entry.
        if (holder instanceof MessageViewHolder) {
            ((MessageDetailItemView) holder.itemView).setMessage(this.messages.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            Context context = viewGroup.getContext();
            MessageDetailItemView itemView = new MessageDetailItemView(context);

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row is full width and as tall as
            // its content.
            itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));

            MessageViewHolder holder = new MessageViewHolder(itemView);
            holder.itemView.setOnClickListener(view -> {
                // The position is read at tap time rather than captured, because the holder is
                // reused for other rows. NO_POSITION means the row is being removed or is not laid
                // out yet, and the tap is then ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getOnItemClickListener().invoke(this.messages.get(adapterPosition));
                }
            });
            // The content text is found in two steps: first the collapsible view by id, then its
            // content view inside it.
            TextView textView = (TextView) ((CollapsibleTextView) holder.itemView.findViewById(ViewIds.collapsibleText)).findViewById(ViewIds.collapsibleContent);
            // 内容文字自己消费点击，不触发条目点击
            textView.setOnClickListener(view -> {
            });
            // 长按在条目处弹出删除框
            holder.itemView.setOnLongClickListener(view -> {
                View popupView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_delete, null, false);
                // Each long press inflates a new layout and creates a new focusable popup, 200dp
                // wide and as tall as its content.
                PopupWindow popupWindow = new PopupWindow(popupView, DensityUtils2.dip2px(viewGroup.getContext(), 200.0F), -2, true);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // The popup is shifted 100dp horizontally. Vertically it sits at the row's middle
                // in window coordinates: location[1] is the row's top, plus half the row height.
                popupWindow.showAtLocation(view, Gravity.TOP, DensityUtils2.dip2px(viewGroup.getContext(), 100.0F),
                        location[1] + itemView.getHeight() / 2);
                ((TextView) popupView.findViewById(ViewIds.deleteText)).setOnClickListener(v -> {
                    // The entry is handed to the delete callback and the popup is then closed. The
                    // adapter itself does not remove the entry from its list.
                    getOnItemDeleteListener().invoke(this.messages.get(holder.getAdapterPosition()));
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                });
                // Returning true marks the long press as handled, so no click follows it.
                return true;
            });
            return holder;
        }
        // Any other view type, that is the footer, inflates the no-data layout. The parent
        // supplies layout params, but the view is not attached to it.
        View emptyView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_nodata, viewGroup, false);
        return new EmptyViewHolder(emptyView);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
