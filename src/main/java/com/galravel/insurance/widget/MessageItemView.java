package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Message list row. Child views are looked up once through findCachedView and reused.
 */
public final class MessageItemView extends ConstraintLayout{
    public static final Companion companion = new Companion();
    private MessageEntry _Message;
    public Map<Integer, View> viewCache;

    public MessageItemView(Context context)  {
        super(context);
        View.inflate(this.getContext(), R.layout.layout_message_item, this);
        this.viewCache = new LinkedHashMap<>();
    }

    public MessageItemView(Context context, AttributeSet attributeSet)  {
        super(context, attributeSet);
        View.inflate(this.getContext(), R.layout.layout_message_item, this);
        this.viewCache = new LinkedHashMap<>();
    }

    public MessageItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(this.getContext(), R.layout.layout_message_item, this);
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * The reference calendar and the formats come from MessageListActivity. Dates after the
     * reference use the today format. Otherwise the order is yesterday, then same year (month
     * format), then year format.
     */
    private String formatDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        MessageListActivity.Companion activityCompanion = MessageListActivity.Companion;
        String todayText;
        if (calendar.after(activityCompanion.getCalendar())) {
            todayText = activityCompanion.getTodayFormat().format(date);
            return todayText;
        } else {
            String formatted;
            if (this.isYesterday(calendar)) {
                formatted = activityCompanion.getYestDayFormat().format(date);
                return formatted;
            } else {
                int year = calendar.get(Calendar.YEAR);
                int currentYear = activityCompanion.getCalendar().get(Calendar.YEAR);
                if (year == currentYear) {
                    formatted = activityCompanion.getMonthFormat().format(date);
                    return formatted;
                } else {
                    formatted = activityCompanion.getYearFormat().format(date);
                    return formatted;
                }
            }
        }
    }

    /**
     * Adds one day to the given calendar in place. Returns true when the shifted date falls after
     * the reference calendar.
     */
    private boolean isYesterday(Calendar calendar) {
        calendar.add(Calendar.DATE, 1);
        return calendar.after(MessageListActivity.Companion.getCalendar());
    }

    public final MessageEntry getMessage() {
        return this._Message;
    }

    /**
     * A null message, or one without a creation date, throws NullPointerException at
     * requireNonNull.
     */
    public final void setMessage(MessageEntry value) {
        this._Message = value;
        TextView findCachedView = (TextView)this.findCachedView(ViewIds.messageTitle);
        findCachedView.setText(this._Message != null ? this._Message.getMajorTitle() : null);
        findCachedView = (TextView)this.findCachedView(ViewIds.messageSubTitle);
        findCachedView.setText(this._Message != null ? this._Message.getSubTitle() : null);
        findCachedView = (TextView)this.findCachedView(ViewIds.messageDate);
        MessageEntry current = this._Message;
        Date date = current != null ? current.getCreateDate() : null;
        Objects.requireNonNull(date);
        findCachedView.setText(this.formatDate(date));
        SimpleDraweeView bg = (SimpleDraweeView)this.findCachedView(ViewIds.messageIcon);

        bg.setImageURI(this._Message != null ? this._Message.getIcon() : null);

        // In badge mode the unread count must be non-null and numeric. Null throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        if (ApiEnvironment.useUnreadCountBadge()) {
            // 显示未读数量，隐藏小红点
            this.findCachedView(ViewIds.unreadDot).setVisibility(View.GONE);
            String unreadNum;
            Integer unreadCount;
            if (this._Message != null && (unreadNum = this._Message.getUnreadNum()) != null)
                unreadCount = Integer.parseInt(unreadNum);
            else
                unreadCount = null;
            Objects.requireNonNull(unreadCount);
            if (unreadCount > 0)
                ((TextView) findCachedView(ViewIds.unreadCountText)).setVisibility(View.VISIBLE);

            ((TextView) this.findCachedView(ViewIds.unreadCountText)).setText(this._Message != null ? this._Message.getUnreadNum() : null);
        } else {
            // In dot mode a null message or a null count leaves the dot GONE. Non-numeric text
            // still throws NumberFormatException.
            View dotView = this.findCachedView(ViewIds.unreadDot);
            int visibility = View.GONE;
            if (this._Message != null) {
                String unreadNum = this._Message.getUnreadNum();
                if (unreadNum != null)
                    visibility = Integer.parseInt(unreadNum) > 0 ? View.VISIBLE : View.GONE;
            }
            dotView.setVisibility(visibility);
        }

    }

    /**
     * Only views that are found are cached. A missing id returns null and is looked up again on
     * the next call.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(viewId);
        if (view == null) {
            View found = this.findViewById(viewId);
            if (found != null) {
                cache.put(viewId, view = found);
            } else {
                view = null;
            }
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
