/*
 * Wraps a CustomCalendarView with month and year labels and previous/next buttons, and turns its
 * XML attributes into the calendar's shared static styling. init reads the styled attributes
 * before inflating the layout, because building the calendar view reads the static text size and
 * colour. Each button steps the month by matching the displayed month label against monthNames and
 * rewriting the labels. It then passes the new year and month to the calendar view and, when a
 * listener is set, reports them with the month's day count.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.appbasemodule.LayoutIds;
import com.minofen.appbasemodule.StyleableIds;
import com.minofen.appbasemodule.ViewIds;

public class MyCalendarPackingView extends LinearLayout {

    /**
     * Set only when the rowSpacing attribute is present, otherwise left at 0.
     */
    private int spacing;
    /**
     * 月份天数篮
     */
    private CustomCalendarView calendarView;
    /**
     * 显示当前是几月
     */
    private TextView monthText;
    /**
     * 显示当前是哪一年
     */
    private TextView yearText;
    private int textColor;
    /**
     * Top margin in pixels for the calendar view's layout params, 8dp by default.
     */
    private float topMargin;

    private String[] monthNames = {
            "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"
    };
    public int getMouthDays() {
        return 0;
    }

    private int[] monthNumbers = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
    };

    public MyCalendarPackingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MyCalendarPackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyCalendarPackingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Converts dp to pixels, rounded to the nearest integer: 10dp at density 2.75 gives 27.5 + 0.5
     * = 28.
     */
    public static int dpToPx(Context c, float dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.CalendarListView, defStyle, 0);

        // 解析从控件xml中设置的属性值
        if (a.hasValue(StyleableIds.CalendarListView_rowSpacing)) {
            // The int casts here and below truncate the dimensions to whole pixels before they
            // land in the static fields.
            spacing = (int) a.getDimension(StyleableIds.CalendarListView_rowSpacing, dpToPx(context, 10));
            CustomCalendarView.rowSpacing = spacing;
        } else {
            CustomCalendarView.rowSpacing = dpToPx(context, 10);
        }
        if (a.hasValue(StyleableIds.CalendarListView_textColor)) {
            textColor = a.getColor(StyleableIds.CalendarListView_textColor, 0xFF282828);
            CustomCalendarView.weekdayColor = textColor;
        } else {
            CustomCalendarView.weekdayColor = 0xFF282828;
        }
        if (a.hasValue(StyleableIds.MyCalendarPackingView_text_size)) {
            CustomCalendarView.textSize = (int) a
                    .getDimension(StyleableIds.MyCalendarPackingView_text_size, dpToPx(context, 15));
        } else {
            CustomCalendarView.textSize = dpToPx(context, 15);
        }
        if (a.hasValue(StyleableIds.CalendarListView_headerOffset)) {
            // headerOffset falls back to rowSpacing, so rowSpacing must already be assigned above.
            CustomCalendarView.headerOffset = (int) a.getDimension(StyleableIds.CalendarListView_headerOffset,
                    CustomCalendarView.rowSpacing);
        } else {
            CustomCalendarView.headerOffset = CustomCalendarView.rowSpacing;
        }
        // Without this attribute, cellPadding keeps whatever an earlier instance or the default
        // left in the static field.
        if (a.hasValue(StyleableIds.CalendarListView_cellPadding)) {
            CustomCalendarView.cellPadding = (int) a.getDimension(StyleableIds.CalendarListView_cellPadding, 0);
        }
        if (a.hasValue(StyleableIds.CalendarListViewTop_Margin)) {
            this.topMargin = a.getDimension(StyleableIds.CalendarListViewTop_Margin, dpToPx(context, 8));
        } else {
            this.topMargin = dpToPx(context, 8);
        }
        Drawable left = null;
        Drawable right = null;
        if (a.hasValue(StyleableIds.CalendarListView_icon_left)) {
            left = a.getDrawable(StyleableIds.CalendarListView_icon_left);
        }
        if (a.hasValue(StyleableIds.CalendarListView_icon_right)) {
            right = a.getDrawable(StyleableIds.CalendarListView_icon_right);
        }
        a.recycle();

        // Inflating attaches the layout to this view and builds the calendar view, after the
        // static fields above are set.
        LayoutInflater.from(context).inflate(LayoutIds.calendar_packing_view, this, true);
        calendarView = (CustomCalendarView) findViewById(ViewIds.calendar_view);
        monthText = (TextView) findViewById(ViewIds.month_text);
        yearText = (TextView) findViewById(ViewIds.year_text);

        monthText.setTextColor(CustomCalendarView.weekdayColor);
        yearText.setTextColor(CustomCalendarView.weekdayColor);

        // Month and year labels use the calendar text size plus 1dp.
        monthText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                CustomCalendarView.textSize + dpToPx(context, 1));
        yearText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                CustomCalendarView.textSize + dpToPx(context, 1));

        if (left != null) {
            ((ImageView) findViewById(ViewIds.prev_month)).setImageDrawable(left);
        }
        if (right != null) {
            ((ImageView) findViewById(ViewIds.next_month)).setImageDrawable(right);
        }
        // The cast requires the calendar view's parent in the inflated layout to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) calendarView.getLayoutParams();
        lp.topMargin = (int) topMargin;

        findViewById(ViewIds.prev_month).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null result means the month label matched no name, so neither the calendar nor
                // the listener is touched.
                int[] array = getAdjacentMonth(true);
                if (array != null) {
                    calendarView.setYear(array[0]);
                    calendarView.setMouth(array[1]);
                    if (itemClickListener != null) {
                        // The third argument carries CalendarUtils.getDaysOfMonth for the new
                        // month.
                        itemClickListener.onDateSelected(array[0], array[1],
                                CalendarUtils.getDaysOfMonth(array[0], array[1]));
                    }
                }
            }
        });
        findViewById(ViewIds.next_month).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] array = getAdjacentMonth(false);
                if (array != null) {
                    calendarView.setYear(array[0]);
                    calendarView.setMouth(array[1]);
                    if (itemClickListener != null) {
                        itemClickListener.onDateSelected(array[0], array[1],
                                CalendarUtils.getDaysOfMonth(array[0], array[1]));
                    }
                }
            }
        });

    }

    /**
     * 如果朝前点就传入true, 如果朝后点击就传入false
     * 
     * @param isPrevious 是否切换到上一个月
     * @return 新的年份和月份, 未找到当前月份时为null
     */
    private int[] getAdjacentMonth(boolean isPrevious) {
        // res holds the year and the 1-based month, and every matching branch updates the labels
        // before returning it.
        int[] res = {0, 0};
        for (int i = 0; i < monthNames.length; i++) {
            if (monthText.getText().toString().equals(monthNames[i])) {
                // 如果当前月份不是12月份
                if (!isPrevious && !monthNames[i].contains(monthNames[11])) {
                    monthText.setText(monthNames[i + 1]); // 下1个月
                    // Integer.valueOf throws NumberFormatException if the year label is not a
                    // plain integer.
                    res[0] = Integer.valueOf(yearText.getText().toString());
                    // i is 0-based, so the next month's 1-based number is i + 2. From 三月 at index
                    // 2 the label becomes 四月 and res[1] is 4.
                    res[1] = i + 2;
                    return res;
                }
                // 跨年了
                else if (!isPrevious && monthNames[i].contains(monthNames[11])) {
                    monthText.setText(monthNames[0]);// 跨年了
                    // December wraps to January of the following year, and the year label is
                    // rewritten.
                    int year = Integer.valueOf(yearText.getText().toString()) + 1;
                    yearText.setText(year + "");
                    res[0] = year;
                    res[1] = 1;
                    return res;
                }
                // 如果当前月份不是1月份
                else if (isPrevious && !monthNames[i].equals(monthNames[0])) {
                    monthText.setText(monthNames[i - 1]); // 上1个月
                    res[0] = Integer.valueOf(yearText.getText().toString());
                    // Going back from index i, the previous month's 1-based number equals i. From
                    // 三月 at index 2, res[1] is 2.
                    res[1] = i;
                    return res;
                }
                // 如果当前月份是1月份, 跨年了
                else if (isPrevious && monthNames[i].equals(monthNames[0])) {
                    monthText.setText(monthNames[11]); // 上1个月
                    // January wraps to December of the year before.
                    int year = Integer.valueOf(yearText.getText().toString()) - 1;
                    yearText.setText(year + "");
                    res[0] = year;
                    res[1] = 12;
                    return res;
                }
            }
        }
        // Reached only when the label matches none of the twelve names.
        return null;
    }

    public void setAdapter(CalendarAdapter adapter) {
        calendarView.setAdapter(adapter);
    }

    /**
     * When this is null, clicks still change the month but notify no one.
     */
    private OnDateSelectedListener itemClickListener;

    public void setOnItmeClickListener(OnDateSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the year, the 1-based month and, as day, the month's day count.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

}
