package com.galravel.insurance.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The grid under the home menu pages and the all-tools screen: its rows, and a long press on a cell. */
@RunWith(RobolectricTestRunner.class)
public class DragConstraintLayoutTest {
    private DragConstraintLayout grid;
    private View[] cells;

    private void show(int... heights) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new DragConstraintLayout(activity);
        grid.setColumnNum(2);
        grid.setRowMargin(10);
        cells = new View[heights.length];
        for (int i = 0; i < heights.length; i++) {
            cells[i] = new View(activity);
            cells[i].setOnClickListener(v -> { });
            grid.addView(cells[i], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[i]));
        }
        activity.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 50));
    }

    private void touch(View cell, int action) {
        Rect rect = new Rect();
        cell.getGlobalVisibleRect(rect);
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, rect.centerX(), rect.centerY(), 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Each row is as tall as its own cells; a hidden cell takes no place; new columns and padding lay the grid out again. */
    @Test
    public void rowsTakeTheirOwnHeightAndSettersLayOutAgain() {
        show(100, 100, 30, 40, 40, 10);
        cells[2].setVisibility(View.GONE);
        idle(0);
        assertEquals(110, cells[3].getTop());
        assertEquals(160, cells[5].getTop());
        assertEquals(grid.getHeight(), cells[5].getBottom());

        grid.setColumnNum(3);
        idle(0);
        assertEquals(0, cells[3].getTop());
        grid.setPadding(0, 20, 0, 0);
        idle(0);
        assertEquals(20, cells[0].getTop());
    }

    /** Lifting a long-pressed cell that takes the click shows it again; a gesture taken away before the long press never hides it. */
    @Test
    public void longPressedCellComesBackOnReleaseOrCancel() {
        show(100, 100);
        touch(cells[0], MotionEvent.ACTION_DOWN);
        idle(500);
        assertEquals(View.INVISIBLE, cells[0].getVisibility());
        touch(cells[0], MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, cells[0].getVisibility());

        touch(cells[1], MotionEvent.ACTION_DOWN);
        touch(cells[1], MotionEvent.ACTION_CANCEL);
        idle(500);
        assertEquals(View.VISIBLE, cells[1].getVisibility());
    }
}
