/*
 * Extends GridView so a long press on a cell starts a drag that reorders the adapter. The long
 * press snapshots the cell into a bitmap, shows it in a floating ImageView added through the
 * WindowManager at the touch point, and sets dragging. While dragging, each move repositions that
 * floating view and, when the finger is over a different cell, asks the adapter (cast to
 * MenuAdapter) to move the item there. Up or cancel removes the floating view and ends the drag,
 * and the DragListener hears of each move and of the end. The grid also measures to its full
 * content height and draws light lines between cells.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.minofen.appbasemodule.utils.DensityUtils2;

/**
 * 支持长按拖动排序的GridView
 */
public class DragGridView extends GridView {
    /**
     * dragging is true from a long press until ACTION_UP or ACTION_CANCEL. dragImageView's tag is 1 while it is
     * added to the window manager and 0 otherwise.
     */
    private boolean dragging = false;
    private ImageView dragImageView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Adapter position of the dragged item; it follows every moveItem call, so each later move
     * starts from the latest slot.
     */
    private int dragPosition = -1;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; the long-press handler centres the floating
     * image on them because the long-press callback carries no coordinates.
     */
    private int downX;
    private int downY;

    public DragGridView(Context context) {
        super(context);
        initDragView();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragView();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 lets the grid measure every row at once,
        // e.g. inside a scrolling parent; the shift keeps the size inside the bits MeasureSpec
        // leaves after its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View cellView = getChildAt(0);
        if (cellView == null || cellView.getWidth() == 0) {
            return;
        }
        // The column count comes from the first child's width by integer division, e.g. a 300 px
        // grid with 100 px cells gives 3.
        int numColumns = getWidth() / cellView.getWidth();
        int count = getChildCount();
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils2.dp2px(getContext(), 1.0F));
        linePaint.setColor(Color.parseColor("#f5f5f5"));
        // Cells in the last column get only a bottom line, cells in an incomplete last row get
        // only a right line, and all others get both. With 7 children and 3 columns, count - count
        // % numColumns is 6, so only child 6 (index + 1 = 7 > 6) takes the second branch.
        for (int index = 0; index < count; index++) {
            View indexView = getChildAt(index);
            if ((index + 1) % numColumns == 0) {
                canvas.drawLine(indexView.getLeft(), indexView.getBottom(), indexView.getRight(), indexView.getBottom(), linePaint);
            } else if ((index + 1) > count - count % numColumns) {
                canvas.drawLine(indexView.getRight(), indexView.getTop(), indexView.getRight(), indexView.getBottom(), linePaint);
            } else {
                canvas.drawLine(indexView.getRight(), indexView.getTop(), indexView.getRight(), indexView.getBottom(), linePaint);
                canvas.drawLine(indexView.getLeft(), indexView.getBottom(), indexView.getRight(), indexView.getBottom(), linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            Log.i("DragGridView", ev.getRawX() + " " + ev.getRawY());
            // Centres the floating view under the finger in screen coordinates, while
            // pointToPosition below uses the view-local coordinates of the same event.
            layoutParams.x = (int) (ev.getRawX() - dragImageView.getWidth() / 2);
            layoutParams.y = (int) (ev.getRawY() - dragImageView.getHeight() / 2);
            windowManager.updateViewLayout(dragImageView, layoutParams);
            // 移动中动态切换位置
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                if (position != dragPosition) {
                    ((MenuAdapter) getAdapter()).moveItem(dragPosition, position);
                    dragPosition = position;
                }
            }
            // A DragListener must be set before a drag starts, since onDragMove and onDragEnd are
            // called on it without a null check.
            dragListener.onDragMove();
        } else if ((ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) && dragging) {
            ((MenuAdapter) getAdapter()).clearSelection();
            // The tag shows whether the floating view is in the window manager; removing a view
            // that is not there would throw.
            if ((Integer) dragImageView.getTag() == 1) {
                windowManager.removeView(dragImageView);
                dragImageView.setTag(0);
            }
            dragging = false;
            dragListener.onDragEnd();
        }
        // Every event still reaches GridView, which keeps its own click, long-press and scroll
        // handling running during a drag.
        return super.onTouchEvent(ev);
    }

    private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            dragPosition = position;
            // Destroying and then enabling the drawing cache makes getDrawingCache build a fresh
            // snapshot of the cell.
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The floating image is 1.2 times the cell size, e.g. a 100 x 80 cell becomes 120 x
            // 96, centred on the ACTION_DOWN point.
            layoutParams.width = (int) (1.2f * bm.getWidth());
            layoutParams.height = (int) (1.2f * bm.getHeight());
            layoutParams.x = downX - layoutParams.width / 2;
            layoutParams.y = downY - layoutParams.height / 2;
            // FLAG_NOT_TOUCHABLE lets touches pass through the floating window, so the grid keeps
            // getting the move and up events that drive the drag.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.windowAnimations = 0;
            // A floating view left over from an earlier drag is removed first, since adding a view
            // that is already added would fail.
            if ((Integer) dragImageView.getTag() == 1) {
                windowManager.removeView(dragImageView);
                dragImageView.setTag(0);
            }
            dragImageView.setImageBitmap(bm);
            windowManager.addView(dragImageView, layoutParams);
            dragImageView.setTag(1);
            dragging = true;
            ((MenuAdapter) getAdapter()).setSelectedPosition(position);
            return true;
        }
    };

    /**
     * Every constructor calls this; the tag starts at 0 so the first removal check skips a view
     * that was never added.
     */
    public void initDragView() {
        setOnItemLongClickListener(longClickListener);
        dragImageView = new ImageView(getContext());
        dragImageView.setTag(0);
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
    }

    DragListener dragListener;

    public DragListener getOnMyLongClickListener() {
        return dragListener;
    }

    public void setOnMyLongClickListener(DragListener listener) {
        dragListener = listener;
    }

    public interface DragListener {
        void onDragEnd();

        void onDragMove();

    }
}
