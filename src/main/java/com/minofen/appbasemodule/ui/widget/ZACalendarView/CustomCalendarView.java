/*
 * Arranges child views in a seven-column calendar grid. The first seven children form a header
 * row, and later children are shifted by an offset taken from the first weekday of the set year
 * and month. Measuring stores the widest child and the tallest non-header child, and layout reuses
 * those stored values, so onLayout relies on onMeasure having run. The static styling fields are
 * written by MyCalendarPackingView before this view is built, and every instance shares the last
 * values written.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomCalendarView extends ViewGroup {
    private String[] weekdayNames = {
            "周一", "周二", "周三", "周四", "周五", "周六", "周日"
    };

    public static float cellPadding;
    public static float headerOffset;
    /**
     * These are kept across measure passes, and the child loop only ever raises them, so a child
     * that shrinks does not shrink the grid.
     */
    private float maxCellWidth = 0f, maxCellHeight = 0f;
    public static float rowSpacing;
    private static float cellWidth;
    public static int weekdayColor = 0xFFFFFFFF;
    public static float textSize;
    /**
     * A value of -1 means unset. The first-weekday offset is applied only when both year and month
     * are set.
     */
    private int year = -1, month = -1;
    private boolean showWeekdays = true;
    private boolean showDays = true;

    private View[] weekdayViews;
    private ArrayList<ArrayList<View>> rows = new ArrayList<ArrayList<View>>();
    private ArrayList<Integer> dayNumbers = new ArrayList<Integer>();

    private Context context;
    private Paint paint;
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    private CalendarAdapter adapter;
    CalendarPage pageAdapter;

    int childOffset = 0;
    ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

    public CustomCalendarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF25BD59);

        weekdayViews = new View[7];

        for (int i = 0; i < weekdayViews.length; i++) {
            TextView view = new TextView(this.context);
            view.setText(weekdayNames[i]);
            view.setTextColor(weekdayColor);
            // Reads the static textSize and weekdayColor at construction, so they must be assigned
            // before this view is created.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            weekdayViews[i] = view;
        }

        cellWidth = MyCalendarPackingView.dpToPx(this.context, 12.0f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showWeekdays && !showDays) {
            throw null;
        }
    }

    @Override
    protected void onMeasure(int width, int height) {
        int wMode = MeasureSpec.getMode(width);
        int hMode = MeasureSpec.getMode(height);
        int wSize = MeasureSpec.getSize(width);
        int hSize = MeasureSpec.getSize(height);

        int totalWidth = 0;
        int totalHeight = 0;

        measureChildren(width, height);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (i > 6 && maxCellHeight < h) {
                // We don't care about the size of the weekdays
                maxCellHeight = h;
            }
            if (maxCellWidth < w) {
                maxCellWidth = w;
            }
        }

        int offset = 0;
        if (year != -1 && month != -1) {
            int dayOfWeek = CalendarUtils.getFirstDayOfWeek(year, month);
            // A first weekday of 0 maps to 7 and any other value is used as is. Offset stays 0
            // until both year and month are set.
            offset = dayOfWeek == 0 ? 7 : dayOfWeek;
        }

        // With 7 children and offset 3, the sum 9 is not a multiple of 7, so numRows = 9 / 7 - 1 =
        // 0. With offset 1 the sum is 7, a multiple, giving 7 / 7 - 2 = -1.
        int numRows = (childCount + (offset - 1)) % 7 == 0 ? (childCount + (offset - 1)) / 7 - 2
                : (childCount + (offset - 1)) / 7 - 1;

        if (childCount != 0 && childCount != 7) {
            getChildAt(0).getMeasuredHeight();
            throw null;
        } else {
            // Cell height is fixed at 30dp here, replacing the measured maximum. The total height
            // spans numRows + 6 cells, e.g. 6 cells when numRows is 0.
            maxCellHeight = MyCalendarPackingView.dpToPx(context, 30);
            totalHeight = (int) (maxCellHeight * (numRows + 6));
        }

        totalWidth = (int) ((maxCellWidth + CustomCalendarView.cellWidth) * 7);
        // Under an exact width the column pitch becomes wSize / 7, e.g. 100 px for a wSize of 700.
        // This runs after totalWidth is computed, so it only changes how onLayout spaces the
        // columns.
        if (wMode == MeasureSpec.EXACTLY) {
            // Use every pixel
            maxCellWidth = (wSize / 7f) - CustomCalendarView.cellWidth;
        }
        setMeasuredDimension(wMode == MeasureSpec.EXACTLY ? wSize : totalWidth,
                hMode == MeasureSpec.EXACTLY ? hSize : totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        int childCount = getChildCount();
        int offset = 0;
        if (year != -1 && month != -1) {
            int dayOfWeek = CalendarUtils.getFirstDayOfWeek(year, month);
            offset = dayOfWeek == 0 ? 7 : dayOfWeek;
        }

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float x = (maxCellWidth + CustomCalendarView.cellWidth - w) / 2f;
            float y = 0;
            if (i < 7) {
                x += (maxCellWidth + CustomCalendarView.cellWidth) * (i % 7);
                child.layout((int) x, (int) y, (int) x + w, (int) y + h);
            } else {
                // 还得找到以前的月份显示为空的cell
                int index = (i + offset - 1);
                // Day children are placed after offset - 1 leading cells. With offset 3, child 7
                // gets index 9, which is column 2, row 0, and child 12 gets index 14, which is
                // column 0, row 1.
                x += (maxCellWidth + CustomCalendarView.cellWidth) * (index % 7);
                // Day rows start below the first child's height plus headerOffset. Each row takes
                // maxCellHeight + rowSpacing, and the child is centred vertically in its cell.
                y = getChildAt(0).getMeasuredHeight() + CustomCalendarView.headerOffset
                        + ((maxCellHeight - h) / 2f)
                        + (maxCellHeight + CustomCalendarView.rowSpacing) * (index / 7 - 1);
                child.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }
    }

    /**
     * Only stores the value, which takes effect on the next measure and layout pass.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public void setMouth(int month) {
        this.month = month;
    }

    public void setAdapter(CalendarAdapter adapter) {
        if (this.adapter != null && pageAdapter != null && adapter != null) {
            // adding adapter, remove the old page
            removeAllViews();
            throw null;
        }
        if (adapter != null) {
            pageAdapter = new CalendarPage();
            throw null;
        }
    }

    public class CalendarPage extends CalendarPageBase {
    }

}
