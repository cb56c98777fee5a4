/*
 * Drives a ViewPager with an almost unlimited page count by reusing a short list of calendar
 * views. Each page shows the month or week that is (position minus MonthPager.a) steps away from
 * seedDate. setPrimaryItem records the centred position. switchToMonth and switchToWeek use that
 * position to re-seed the centre view and its two neighbours, store it in MonthPager.a as the new
 * base, and notify the listener. instantiateItem reuses the view at position modulo the list size
 * and passes it the shifted date.
 */
package app.calendar.model;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.calendar.CalendarHelper;
import app.calendar.date.CalendarDate;

import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;

/**
 * 日历视图的 ViewPager 适配器类
 */
public class CalendarPagerAdapter extends PagerAdapter {

    private static CalendarDate EMPTY_DATE = new CalendarDate();
    private OnModeChangeListener listener;
    private ArrayList<com.ldf.calendar.view.a> views;
    private CalendarDate seedDate;
    private CalendarMode mode;
    private WeekStart weekStart;
    /**
     * Week row used in week mode. instantiateItem passes it to each view it builds in that mode.
     */
    private int selectedRow;
    /**
     * Last position set as the primary item. The switch methods use it as the base for their view
     * indices.
     */
    private int centerIndex;


    public interface OnModeChangeListener {
        void onModeChanged(CalendarMode calendarMode);
    }


    public ArrayList<com.ldf.calendar.view.a> getViews() {
        return views;
    }

    public void switchToMonth() {
        if (views == null || views.size() <= 0)
            return;
        // Does nothing when month mode is already set, so repeated calls do not re-seed the views.
        if (mode != CalendarMode.MONTH) {
            listener.onModeChanged(CalendarMode.MONTH);
            this.mode = CalendarMode.MONTH;
            MonthPager.a = centerIndex;
            // The centre view's seed becomes the new base. With centerIndex 5, the centre is
            // views[2], the previous view is views[1] and the next is views[0].
            seedDate = views.get(centerIndex % 3).getSeedDate();
            com.ldf.calendar.view.a view = views.get(centerIndex % 3);
            view.b(CalendarMode.MONTH);
            view.a(seedDate);
            view = views.get((centerIndex - 1) % 3);
            view.b(CalendarMode.MONTH);
            // Each neighbour shows day 1 of the previous or next month.
            CalendarDate old = seedDate.shiftMonth(-1);
            old.setDay(1);
            view.a(old);
            view = views.get((centerIndex + 1) % 3);
            view.b(CalendarMode.MONTH);
            old = seedDate.shiftMonth(1);
            old.setDay(1);
            view.a(old);

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(container);
    }

    public void switchToWeek(int row) {
        // Stored before the empty check so that a later instantiateItem still gets the row.
        selectedRow = row;
        if (views == null || views.size() <= 0)
            return;
        if (mode != CalendarMode.WEEK) {
            listener.onModeChanged(CalendarMode.WEEK);
            this.mode = CalendarMode.WEEK;
            MonthPager.a = centerIndex;
            com.ldf.calendar.view.a view = views.get(centerIndex % 3);
            seedDate = view.getSeedDate();
            view = views.get(centerIndex % 3);
            view.b(CalendarMode.WEEK);
            view.a(seedDate);
            view.c(row);
            view = views.get((centerIndex - 1) % 3);
            view.b(CalendarMode.WEEK);
            CalendarDate old = seedDate.shiftWeek(-1);
            // Each neighbour gets the last day of the week one step away. That is the Saturday
            // when weeks start on Sunday, and otherwise the Sunday on or after the date, which
            // ends a Monday-based week.
            if (weekStart == WeekStart.Sunday) {
                view.a(CalendarHelper.getWeekEndDate(old));
            } else {
                view.a(CalendarHelper.getWeekStartDate(old));
            }
            view.c(row);
            view = views.get((centerIndex + 1) % 3);
            view.b(CalendarMode.WEEK);
            old = seedDate.shiftWeek(1);
            if (weekStart == WeekStart.Sunday) {
                view.a(CalendarHelper.getWeekEndDate(old));
            } else {
                view.a(CalendarHelper.getWeekStartDate(old));
            }
            view.c(row);
        }
    }


    @Override
    public int getCount() {
        // This very large count lets the user page a long way in both directions from the base
        // position.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.e("ldf", "instantiateItem");
        if (position < 2)
            return null;
        com.ldf.calendar.view.a pager = views.get(position % views.size());
        if (mode == CalendarMode.MONTH) {
            // The page's distance from the base sets the shift. With MonthPager.a at 1000,
            // position 1002 shows the month two after seedDate, from day 1.
            CalendarDate old = seedDate.shiftMonth(position - MonthPager.a);
            old.setDay(1);
            pager.a(old);
        } else {
            CalendarDate old = seedDate.shiftWeek(position - MonthPager.a);
            if (weekStart == WeekStart.Sunday) {
                pager.a(CalendarHelper.getWeekEndDate(old));
            } else {
                pager.a(CalendarHelper.getWeekStartDate(old));
            }
            pager.c(selectedRow);
        }

        // When every view is already attached, the view for this slot is detached first so it can
        // be added again with its new date.
        if (container.getChildCount() == views.size()) {
            container.removeView(views.get(position % 3));
        }
        if (container.getChildCount() < views.size()) {
            container.addView(pager, 0);
        } else {
            container.addView(pager, position % 3);
        }
        return pager;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself, so comparing identity matches a page to its
        // view.
        return arg0 == (View) arg1;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Log.e("ldf", "setPrimaryItem");
        super.setPrimaryItem(container, position, object);
        // Kept so that a later mode switch centres on the page now shown.
        centerIndex = position;
    }
}
