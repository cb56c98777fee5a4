/*
 * Static date helpers and view-movement helpers for the calendar. The week helpers turn a
 * CalendarDate into text, parse it back with a yyyy-M-d pattern, and shift the date along the
 * week. smoothScrollView reads the shared static offset and writes it back on every frame, so
 * offset holds the last top set by the animation or by setOffset.
 */
package app.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.date.CalendarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 日历相关的工具方法
 */
public final class CalendarHelper {
    private static HashMap<String, String> cache = new HashMap<String, String>();
    private static boolean flag = false;
    /**
     * Top position of the animated view. smoothScrollView starts from this value and updates it on
     * every frame.
     */
    private static int offset;

    /**
     * get the current day of month
     */
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * get the current month
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取所在周周六的日期
     */
    public static CalendarDate getWeekEndDate(CalendarDate calendarDate) {
        Date date = null;
        Calendar calendar = Calendar.getInstance();
        String str = calendarDate.toString();
        try {
            // The parse works only if toString gives year, month and day in this order. M and d
            // also accept single-digit values.
            date = new SimpleDateFormat("yyyy-M-d").parse(str);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so adding 7 minus it reaches the
        // Saturday of the Sunday-based week. A Wednesday (4) moves 3 days ahead, a Saturday stays
        // put and a Sunday moves 6.
        calendar.add(java.util.Calendar.DATE, 7
                - calendar.get(Calendar.DAY_OF_WEEK));
        CalendarDate date1 = new CalendarDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        return date1;
    }

    /**
     * 获取所在周日的日期
     */
    public static CalendarDate getWeekStartDate(CalendarDate calendarDate) {
        // Starts as now, so if the parse fails the result is built from today's date.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        String str = calendarDate.toString();
        try {
            date = new SimpleDateFormat("yyyy-M-d").parse(str);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // A Sunday is returned unchanged and any other day moves to the following Sunday. A Monday
        // (2) gains 7 - 2 + 1 = 6 days and a Saturday (7) gains 1.
        if (day != Calendar.SUNDAY) {
            calendar.add(java.util.Calendar.DATE, 7
                    - calendar.get(Calendar.DAY_OF_WEEK) + 1);
        }
        CalendarDate date1 = new CalendarDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        return date1;
    }

    public static int getTouchSlop(Context context) {
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * get the current year
     */
    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static boolean isFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        CalendarHelper.flag = flag;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {

        CalendarHelper.offset = offset;
    }

    private static int clamp(int i, int min, int max) {
        if (i > max)
            return max;
        if (i < min)
            return min;
        return i;
    }


    /**
     * Moves the view up by delta, or down if delta is negative, but keeps its top within [minTop,
     * maxTop], and returns how much of delta was used. With top 100, delta 30 and range 0..200,
     * the new top is 70, dy is -30 and the result is 30. With minTop 80 the top stops at 80 and 20
     * is returned.
     */
    public static int offsetViewTop(View view, int delta, int minTop, int maxTop) {
        final int curTop = view.getTop();
        final int newTop = clamp(curTop - delta, minTop, maxTop);
        final int dy = newTop - curTop;
        view.offsetTopAndBottom(dy);
        return -dy;
    }

    /**
     * Animates the recyclerView's top from offset to moveTo over time milliseconds. Each frame
     * moves the view by the gap to the scroller's current y and saves the new top into offset. It
     * then tells coordinatorLayout so dependent views update, and the runnable reposts itself
     * until the scroller finishes. offset should equal the view's real top before the call, or the
     * first frame moves the view straight to the scroller's start.
     */
    public static void smoothScrollView(final CoordinatorLayout coordinatorLayout, final RecyclerView recyclerView, int moveTo, int time) {

        final Scroller scroller = new Scroller(coordinatorLayout.getContext());
        scroller.startScroll(0, offset, 0, moveTo - offset, time);
        Runnable runnable = new Runnable() {
            public void run() {
                if (scroller.computeScrollOffset()) {
                    int oldTop = recyclerView.getTop();
                    int distance = scroller.getCurrY() - oldTop;
                    recyclerView.offsetTopAndBottom(distance);
                    setOffset(recyclerView.getTop());
                    coordinatorLayout.dispatchDependentViewsChanged(recyclerView);
                    ViewCompat.postOnAnimation(recyclerView, this);
                }
            }
        };
        ViewCompat.postOnAnimation(recyclerView, runnable);
    }


}
