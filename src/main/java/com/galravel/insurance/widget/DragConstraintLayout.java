/*
 * Lays out child cells in a fixed number of equal-width columns and lets the user long-press a
 * cell and drag it to a new position. The cell order lives in childViews, which getChildAt and
 * getChildCount return in place of the framework's list, and onMeasure and onLayout place cells in
 * that order, skipping GONE ones. dispatchTouchEvent picks the cell under the finger and posts a
 * LongPressTask; when it fires, a bitmap of the cell appears in a floating ImageView that follows
 * the finger. While the finger moves, reorderDragView moves the cell within childViews whenever
 * the image covers another cell enough, and release or cancel restores the cell and hides the
 * image.
 */
package com.galravel.insurance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.galravel.insurance.AttributeIdSets;
import com.minofen.appbasemodule.utils.DensityUtils2;
import com.minofen.appbasemodule.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 网格布局，子View可长按后拖拽排序
 */
public class DragConstraintLayout extends ViewGroup implements View.OnClickListener {

    private static final String TAG = DragConstraintLayout.class.getSimpleName();
    /**
     * Pixel distance by which the floating image must reach past a neighbouring cell's edge before
     * reorderDragView moves the dragged cell.
     */
    private final int edgeThreshold = 10;

    /**
     * Mutable integer pair, used here for raw screen positions and for the finger-to-cell offset.
     */
    private static final class Point {
        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int x;
        public int y;
    }

    /**
     * 长按事件
     */
    public static abstract class LongPressTask implements Runnable {

        public LongPressTask(View view) {
            this.view = view;
        }

        /**
         * Set by cancel so that a run already taken off the message queue does nothing; cancel
         * also drops the view reference.
         */
        private boolean cancelled = false;
        private View view;

        @Override
        public void run() {
            if (!cancelled && view != null) {
                onLongPress(view);
            }
        }

        public void cancel() {
            cancelled = true;
            view = null;
        }

        /**
         * Called when the task runs; tasks posted by startLongPress run on the UI thread through
         * View.postDelayed.
         */
        public abstract void onLongPress(View view);
    }

    /**
     * Cells in display order: every child added through addView except dragImage, so getChildCount
     * and getChildAt see only cells and reorderDragView changes positions just by editing this
     * list.
     */
    private final List<View> childViews = new ArrayList<>();
    /**
     * Floating copy of the dragged cell, kept as the last real child so it draws above the cells;
     * GONE except while dragging, and positioned only by its left and top margins.
     */
    private ImageView dragImage;
    private LongPressTask longPressTask;
    /**
     * Cell under the finger since ACTION_DOWN; null when no cell was hit or the finger left the
     * cell before the long press fired.
     */
    private View dragView;
    /**
     * True from the long press until release or cancel; while true the layout intercepts touches
     * and moves the image.
     */
    private boolean isDragging;
    private boolean isTouching;

    /**
     * readAttributes looks values up by their index in this array, so the order here fixes which
     * index means which side.
     */
    private final int[] paddingAttrs = new int[]{
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.paddingStart,
            android.R.attr.paddingEnd,
    };

    // inflate from xml
    private int rowMargin;
    private int columnMargin;
    private int columnNum = 4;
    private boolean dragEnabled = true;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Raw screen position of the latest event, overwritten by every event in both touch handlers.
     */
    private Point downPoint = new Point(0, 0);
    /**
     * Finger position minus the cell's left and top at ACTION_DOWN, so the image keeps the same
     * point of the cell under the finger.
     */
    private Point dragOffset = new Point(0, 0);
    /**
     * When true, dispatchDraw draws grid lines over the cells.
     */
    private boolean drawLineBg = false;

    public DragConstraintLayout(Context context) {
        super(context);
        // dragImage must exist before any addView, since addView removes and re-adds it around
        // every new child.
        initDragImage();
    }

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDragImage();
        // Only the constructors with attributes read XML settings; the one-argument form keeps 4
        // columns, drag on, and zero margins and padding.
        readAttributes(attrs);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDragImage();
        readAttributes(attrs);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        if (child != null) {
            // Takes dragImage out, moves an already listed child to the end of childViews, adds
            // the child, then re-adds dragImage at index -1 so it is again the last child and
            // draws over every cell; a null child is ignored.
            if (dragImage.getParent() != null) {
                removeView(dragImage);
            }

            if (childViews.contains(child)) {
                childViews.remove(child);
            }

            childViews.add(child);
            super.addView(child, index, params);
            super.addView(dragImage, -1, dragImage.getLayoutParams());
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejects anything but MarginLayoutParams, so the framework wraps other params through
        // generateLayoutParams(LayoutParams); measureChildWithMargins and the dragImage code rely
        // on the margin type.
        return p != null && p instanceof MarginLayoutParams;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn after the children so they lie on top of them.
        super.dispatchDraw(canvas);
        if (!drawLineBg) {
            return;
        }
        int columns = columnNum;
        int cCount = getChildCount();
        LogUtils.log("gridview", "dispatchDraw: " + cCount);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#f5f5f5"));
        paint.setStrokeWidth(DensityUtils2.dp2px(getContext(), 1));

        // Fewer cells than columns means one row: a 2-unit line along its top and bottom across
        // the full width, then a 1-unit line at each cell's right edge.
        if (cCount < columnNum) {
            for (int index = 0; index < cCount; index++) {
                View cView = getChildAt(index);

                if (index == 0) {
                    paint.setStrokeWidth(DensityUtils2.dp2px(getContext(), 2));
                    canvas.drawLine(getLeft(), cView.getTop(), getRight(), cView.getTop(), paint);
                    canvas.drawLine(getLeft(), cView.getBottom(), getRight(), cView.getBottom(), paint);
                }
                paint.setStrokeWidth(DensityUtils2.dp2px(getContext(), 1));
                canvas.drawLine(cView.getRight(), cView.getTop(), cView.getRight(), cView.getBottom(), paint);
            }
        } else {
            for (int index = 0; index < cCount; index++) {
                View cView = getChildAt(index);
                // At each row's first cell (with 4 columns, indices 0, 4, 8): the first row gets a
                // 2-unit top line and a 1-unit bottom line across the width, later rows a 2-unit
                // bottom line from that cell to the right edge; every cell then gets a 1-unit
                // right-edge line.
                if (index % columns == 0) {
                    paint.setStrokeWidth(DensityUtils2.dp2px(getContext(), 2));
                    if (index == 0) {
                        canvas.drawLine(getLeft(), cView.getTop(), getRight(), cView.getTop(), paint);
                        paint.setStrokeWidth(DensityUtils2.dp2px(getContext(), 1));
                        canvas.drawLine(getLeft(), cView.getBottom(), getRight(), cView.getBottom(), paint);
                    } else {
                        canvas.drawLine(cView.getLeft(), cView.getBottom(), getRight(), cView.getBottom(), paint);
                    }
                }
                paint.setStrokeWidth(DensityUtils2.dp2px(getContext(), 1));
                canvas.drawLine(cView.getRight(), cView.getTop(), cView.getRight(), cView.getBottom(), paint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i(TAG, "dispatchTouchEvent\taction:" + ev.getAction());

        boolean isHandle = false;
        // Drag tracking sees every event before the children, even ones a cell consumes; returning
        // true when a cell was hit on ACTION_DOWN keeps later events of the gesture coming here.
        if (dragEnabled) {
            isHandle = handleDispatchTouchEvent(ev);
        }

        boolean isDispatched = super.dispatchTouchEvent(ev);
        return isHandle || isDispatched;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params: full width, height wrapping its content.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public View getChildAt(int index) {
        if (index > childViews.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }

        // Indexes childViews, so index 0 is the first cell in display order and dragImage is never
        // returned.
        return childViews.get(index);
    }

    @Override
    public int getChildCount() {
        // Counts cells only, not dragImage, so loops up to this count visit cells alone.
        return childViews.size();
    }

    final public int getColumnMargin() {
        return columnMargin;
    }

    final public int getColumnNum() {
        return columnNum;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getPaddingEnd() {
        // Start and end map to left and right, so the grid is laid out left to right whatever the
        // layout direction.
        return paddingRight;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingStart() {
        return paddingLeft;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    final public int getRowMargin() {
        return rowMargin;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(getContext(), "index:" + childViews.indexOf(v), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a long press has started a drag, later events are taken from the cell and go to
        // onTouchEvent.
        boolean isIntercept = isDragging || super.onInterceptTouchEvent(ev);
        Log.i(TAG, "onInterceptTouchEvent\taction:" + ev.getAction() + "\tisIntercept:" + isIntercept);
        return isIntercept;
    }

    @Override
    protected void onLayout(boolean changed, int lft, int tp, int rig, int bot) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int childCount = 0;

        // Space inside the padding, minus the gaps, split evenly with integer division; e.g. width
        // 400, no padding, 4 columns and margin 8 give (400 - 24) / 4 = 94.
        final int cWidth = (rig - lft - getPaddingLeft() - getPaddingRight() - (columnNum - 1) * columnMargin) / columnNum;
        int lineHeight = 0;
        for (View child : childViews) {
            // Only visible children advance the count and break rows, so GONE children take no
            // cell.
            if (childCount % columnNum == 0 && child.getVisibility() != GONE) {
                // New row: back to the left padding, down by the previous row's tallest cell, plus
                // rowMargin for every row after the first, which is the only row starting at the
                // top padding.
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
                if (y != getPaddingTop()) {
                    y += rowMargin;
                }
            }

            if (child.getVisibility() == GONE) {
                continue;
            }

            childCount++;

            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // Holds the cell's left edge and centres the cell in its column; a 90-wide cell in a
            // 94-wide column starts 2 pixels in.
            int right = x + (cWidth - child.getMeasuredWidth()) / 2;
            int bottom = y;

            if (child.getVisibility() != GONE) {
                child.layout(right, bottom, right + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            }

            x += columnMargin + cWidth;

        }

        // dragImage sits outside the grid: its margins, set from the finger position, are its left
        // and top in this layout.
        if (dragImage.getVisibility() == VISIBLE) {
            MarginLayoutParams lp = (MarginLayoutParams) dragImage.getLayoutParams();
            int left = lp.leftMargin;
            int top = lp.topMargin;
            int right = left + dragImage.getMeasuredWidth();
            int bottom = top + dragImage.getMeasuredHeight();
            dragImage.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each cell is measured at exactly one column's width.
        final int dWidthMeasureSpec = getColumnWidthSpec(widthMeasureSpec);

        int fHeight = 0;
        int lineHeight = 0;
        int childCount = 0;
        for (View child : childViews) {
            if (child.getVisibility() == GONE) {
                continue;
            }

            // At each new row, the previous row's tallest height, plus rowMargin after the first
            // row, is added to fHeight, which is also passed as used height when measuring this
            // row's cells.
            if (childCount % columnNum == 0) {
                fHeight += lineHeight;
                if (fHeight != 0) {
                    fHeight += rowMargin;
                }
                lineHeight = 0;
            }

            measureChildWithMargins(child, dWidthMeasureSpec, 0, heightMeasureSpec, fHeight);

            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());

            childCount++;
        }

        // dragImage gets the whole layout's spec; its params carry the dragged cell's size once a
        // long press has set them.
        measureChildWithMargins(dragImage, widthMeasureSpec, 0, heightMeasureSpec, 0);

        // Padding, finished rows with their gaps, and the last row still held in lineHeight; e.g.
        // two rows of 100 with rowMargin 10 give 100 + 10 + 100 plus padding.
        int height = getPaddingTop() + lineHeight + getPaddingBottom() + fHeight;

        setMeasuredDimension(widthMeasureSpec, resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent\taction:" + event.getAction());

        // Reached by events no child consumed or that onInterceptTouchEvent took; drag moves are
        // applied here.
        boolean isHandle = handleDragTouch(event);

        boolean isTouchHandled = super.onTouchEvent(event);
        return isHandle || isTouchHandled;
    }

    @Override
    public void removeAllViews() {
        // The framework removal also takes dragImage out; the next addView puts it back.
        super.removeAllViews();
        childViews.clear();
    }

    @Override
    public void removeView(View child) {
        // Keeps childViews in step with the framework's children.
        super.removeView(child);
        if (childViews.contains(child)) {
            childViews.remove(child);
        }
    }

    final public void setColumnMargin(int columnMargin) {
        this.columnMargin = columnMargin;
        requestLayout();
        invalidate();
    }

    final public void setColumnNum(int numColumns) {
        this.columnNum = numColumns;
        requestLayout();
        invalidate();
    }

    /**
     * Read on every dispatched event; while false, dispatchTouchEvent starts no new drag.
     */
    public void setDragEnable(boolean enable) {
        this.dragEnabled = enable;
    }

    /**
     * Sets only the flag; the lines change at the next draw.
     */
    public void setDrawLineBg(boolean drawLineBg) {
        this.drawLineBg = drawLineBg;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Applies the listener to the cells present now, not to this layout itself nor to cells
        // added later.
        for (View view : childViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Kept in these fields rather than passed to the framework; the overridden getters hand
        // them to measuring and layout.
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        requestLayout();
        invalidate();
    }

    final public void setRowMargin(int rowMargin) {
        this.rowMargin = rowMargin;
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private final void startLongPress() {
        // Cancelling first clears longPressTask, so a new task always wraps the current dragView.
        cancelLongPressTask();

        if (longPressTask == null) {
            longPressTask = new LongPressTask(dragView) {
                @Override
                public void onLongPress(View view) {
                    handleLongPressed(view);
                }
            };
        }
        // Fires after the system long-press timeout unless a move off the cell, a release or a
        // cancel removes it first.
        postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
    }

    private final boolean isEventInView(MotionEvent ev, View view) {
        boolean isInView = false;
        if (ev != null && view != null) {
            Rect rect = new Rect();
            // Compares the event's raw position with the view's rectangle from
            // getGlobalVisibleRect; a null event or view gives false.
            view.getGlobalVisibleRect(rect);
            isInView = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
        }

        return isInView;
    }

    private final View findViewAt(MotionEvent ev) {
        if (ev == null) {
            return null;
        }

        View view = null;
        // The first cell in display order containing the point wins; null when none does.
        for (View subView : childViews) {
            Rect rect = new Rect();
            subView.getGlobalVisibleRect(rect);

            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                view = subView;
                break;
            }
        }

        return view;
    }

    private final int getColumnWidthSpec(int widthMeasureSpec) {
        int beforeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Same column-width formula as onLayout, as an exact spec.
        return MeasureSpec.makeMeasureSpec((beforeWidth - (columnNum - 1) * columnMargin) / columnNum, MeasureSpec.EXACTLY);
    }

    /*
     * 处理第一次触摸，选择相应的item，启动长按检查
     */
    private boolean handleDispatchTouchEvent(MotionEvent ev) {
        Log.i(TAG, "handleDispatchTouchEvent\taction:" + ev.getAction());

        // 记录当前触摸点
        downPoint.x = (int) ev.getRawX();
        downPoint.y = (int) ev.getRawY();

        boolean isHandle = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts with no selected cell.
                dragView = null;

                isTouching = true;
                dragView = findViewAt(ev);
                if (dragView != null) {
                    // E.g. a press at raw x 250 on a cell whose left is 200 gives offset 50, so
                    // the image later sits at 250 - 50 = 200 while the finger has not moved.
                    dragOffset.x = downPoint.x - dragView.getLeft();
                    dragOffset.y = downPoint.y - dragView.getTop();
                    // Claiming the down event keeps the gesture's later events flowing to this
                    // layout.
                    isHandle = true;

                    startLongPress();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Before the long press fires, sliding off the cell drops it and cancels the
                // pending press; once dragging, leaving the cell is expected.
                if (!isDragging && !isEventInView(ev, dragView)) {
                    dragView = null;
                    cancelLongPressTask();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This runs before a cell can take the release, and with it handleDragTouch's
                // drop, so the drop is made here; a second one there finds nothing left to do.
                isTouching = false;
                handleDragTouch(ev);
                break;
        }

        return isHandle;
    }

    private void handleLongPressed(final View view) {
        // A null view leaves isDragging false and shows nothing.
        isDragging = view != null;

        if (!isDragging) {
            return;
        }

        Log.i(TAG, "handleLongPressed\t" + view);

        // The cell is snapshotted through its drawing cache and the bitmap is set on dragImage.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        final Bitmap cache = view.getDrawingCache();

        if (cache != null && !cache.isRecycled()) {
            MarginLayoutParams lp = (MarginLayoutParams) dragImage.getLayoutParams();
            // Placed at the latest finger position less dragOffset and sized like the cell, so the
            // copy starts over the cell if the finger has not moved.
            lp.leftMargin = downPoint.x - dragOffset.x;
            lp.topMargin = downPoint.y - dragOffset.y;
            lp.width = view.getWidth();
            lp.height = view.getHeight();
            dragImage.setImageBitmap(cache);

            // 隐藏被拖拽的View
            view.setVisibility(INVISIBLE);

            // 显示DragImage
            dragImage.setVisibility(VISIBLE);
        }
    }

    private final View getSelectView() {
        // Returns the first other cell whose visible rectangle is at least half covered by
        // dragImage's, or null.
        for (View view : childViews) {
            if (view == dragView) {
                continue;
            }

            Rect rectA = new Rect();
            Rect rectB = new Rect();

            view.getGlobalVisibleRect(rectA);
            dragImage.getGlobalVisibleRect(rectB);

            Rect rect = new Rect(rectA);
            if (rect.intersect(rectB)) {
                // Share of the cell's own area under the image; e.g. a 100 by 100 cell with a 60
                // by 90 overlap gives 5400 / 10000 = 0.54, enough to select it.
                double area = rect.width() * rect.height();
                double totalArea = rectA.height() * rectA.width();
                if (area / totalArea >= 0.5) {
                    return view;
                }
            }
        }
        return null;
    }

    private boolean handleDragTouch(MotionEvent ev) {
        Log.i(TAG, "handleTouchEvent\taction:" + ev.getAction());

        downPoint.x = (int) ev.getRawX();
        downPoint.y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // Stops ancestors, such as a scrolling parent, from taking the rest of the
                    // drag.
                    requestDisallowInterceptTouchEvent(true);

                    MarginLayoutParams lp = (MarginLayoutParams) dragImage.getLayoutParams();
                    lp.leftMargin = downPoint.x - dragOffset.x;
                    lp.topMargin = downPoint.y - dragOffset.y;
                    // setLayoutParams requests a layout, which also repositions the cells after
                    // reorderDragView edits their order below.
                    dragImage.setLayoutParams(lp);

                    reorderDragView();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drop: the hidden cell reappears in whatever slot its order now gives it, and all
                // drag state is reset.
                if (dragView != null) {
                    dragView.setVisibility(VISIBLE);
                }

                dragImage.setVisibility(GONE);
                dragView = null;
                isDragging = false;
                cancelLongPressTask();
                break;
        }

        return false;
    }

    /*
     * 初始化dragImage
     */
    private void initDragImage() {
        LogUtils.log(TAG, "init: ");
        // Starts GONE with margin params, which onLayout and the drag code cast to
        // MarginLayoutParams.
        dragImage = new ImageView(getContext());
        dragImage.setVisibility(GONE);
        dragImage.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
    }

    @SuppressLint("ResourceType")
    private final void readAttributes(AttributeSet attrs) {
        // Read by index in DRAG_LAYOUT_ATTRS: 3 into rowMargin, 0 into columnMargin, 1 into
        // columnNum (default 4), 2 into dragEnabled (default true).
        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, AttributeIdSets.DRAG_LAYOUT_ATTRS);
        rowMargin = attributeArray.getDimensionPixelSize(3, 0);
        columnMargin = attributeArray.getDimensionPixelSize(0, 0);
        columnNum = attributeArray.getInt(1, 4);
        dragEnabled = attributeArray.getBoolean(2, true);
        attributeArray.recycle();

        attributeArray = getContext().obtainStyledAttributes(attrs, paddingAttrs);
        // -1 marks a side not set in XML; a size resolving to exactly -1 pixels is read the same
        // way.
        final int padding = attributeArray.getDimensionPixelOffset(0, 0);
        paddingLeft = attributeArray.getDimensionPixelOffset(1, -1);
        paddingTop = attributeArray.getDimensionPixelOffset(2, -1);
        paddingRight = attributeArray.getDimensionPixelOffset(3, -1);
        paddingBottom = attributeArray.getDimensionPixelOffset(4, -1);

        final int paddingStart = attributeArray.getDimensionPixelOffset(5, -1);
        final int paddingEnd = attributeArray.getDimensionPixelOffset(6, -1);
        attributeArray.recycle();

        // Start and end win over left and right, and any side still unset falls back to padding,
        // itself 0 when absent; e.g. padding 24 with paddingStart 8 gives left 8 and 24 on the
        // other three sides.
        if (paddingStart != -1) {
            paddingLeft = paddingStart;
        }

        if (paddingLeft == -1) {
            paddingLeft = padding;
        }

        if (paddingEnd != -1) {
            paddingRight = paddingEnd;
        }

        if (paddingRight == -1) {
            paddingRight = padding;
        }

        if (paddingTop == -1) {
            paddingTop = padding;
        }

        if (paddingBottom == -1) {
            paddingBottom = padding;
        }

        // Clears the framework's own padding so only these fields, returned by the overridden
        // getters, apply.
        super.setPadding(0, 0, 0, 0);
    }

    private final void cancelLongPressTask() {
        // Also clears the dragging flag, so every cancel of the press ends a drag too.
        isDragging = false;

        if (longPressTask != null) {
            // Flagged first so a run already dequeued does nothing, then removed from the queue.
            longPressTask.cancel();
            removeCallbacks(longPressTask);
            longPressTask = null;
        }
    }

    private final void reorderDragView() {
        // Moves dragView in childViews to the slot of the cell the image mostly covers, once the
        // image has gone far enough toward it.
        View view = getSelectView();

        if (view == null || dragView == null) {
            return;
        }

        // && binds tighter than ||, so each pair of lines is one case: the target lies left of,
        // right of, above or below the dragged cell and the image reaches more than edgeThreshold
        // past the target's far edge on that side, or, for any target, target and image lie on the
        // same padded border.
        if (view.getRight() < dragView.getLeft()
                && view.getLeft() > dragImage.getLeft() + edgeThreshold
                || view.getLeft() == getPaddingLeft() && dragImage.getLeft() == getPaddingLeft()
                || view.getLeft() > dragView.getRight() && view.getRight() < dragImage.getRight() - edgeThreshold
                || view.getRight() == getWidth() - getPaddingRight() && view.getRight() == dragImage.getRight()
                || view.getBottom() < dragView.getTop() && view.getTop() > dragImage.getTop() + edgeThreshold
                || view.getBottom() == getHeight() - getPaddingBottom() && view.getBottom() == dragImage.getBottom()
                || view.getTop() > dragView.getBottom() && view.getBottom() < dragImage.getBottom() - edgeThreshold
                || view.getTop() == getPaddingTop() && dragImage.getTop() == view.getTop()
        ) {
            // The target's index is taken before removal, so moving forward lands just after the
            // target and moving back lands on its slot; e.g. moving index 1 onto 3 shifts the
            // target to 2, then inserts at 3.
            int index = childViews.indexOf(view);
            childViews.remove(dragView);

            if (childViews.size() < index) {
                childViews.add(dragView);
            } else {
                childViews.add(index, dragView);
            }
            // The new order takes effect at the next layout, requested by the move's
            // setLayoutParams call.
            invalidate();
        }
    }
}
