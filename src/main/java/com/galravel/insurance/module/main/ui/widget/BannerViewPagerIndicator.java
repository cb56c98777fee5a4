/*
 * Draws a page indicator for a ViewPager: one circle per real page in the unselected colour, plus
 * a pill-shaped slider in the selected colour that moves between slots as the pager scrolls.
 * setViewPager registers this view as a page-change listener and adds a data-set observer to the
 * pager's adapter, so adapter changes trigger a redraw. onPageScrolled turns the pager's scroll
 * progress into a signed fraction stored in offset. onDraw centres the dots in the width and draws
 * the slider shifted by offset times one dot pitch. When the adapter is a CircularPager, positions
 * and counts are mapped to the real page range, so the indicator shows real pages rather than
 * adapter positions.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.AttributeIdSets;
import com.galravel.insurance.module.main.ui.adapter.CircularPager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BannerViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final Companion Companion = new Companion();

    @Deprecated
    private static final String TAG = "BannerViewPagerIndicator";

    @Deprecated private static final int DEFAULT_COLUMN_MARGIN = 20;

    @Deprecated private static final int DEFAULT_SELECT_ITEM_WIDTH = 50;

    @Deprecated private static final int DEFAULT_UNSELECT_COLOR = Color.rgb(182, 208, 250);

    @Deprecated private static final int DEFAULT_SELECT_COLOR = Color.rgb(86, 151, 255);

    private int columnMargin = DEFAULT_COLUMN_MARGIN; // 圆点之间的距离
    /**
     * Signed fraction of one dot pitch (diameter plus columnMargin), kept in [-1, 1]; onDraw
     * multiplies it by the pitch to shift the slider, and onPageSelected resets it to 0.
     */
    private float offset; // 点之间游动时需要偏移的量
    /**
     * Width in px of the slider; onMeasure and onDraw reserve this width for the current page's
     * slot instead of one diameter.
     */
    private int selectItemWidth = DEFAULT_SELECT_ITEM_WIDTH;
    private int selectColor = DEFAULT_SELECT_COLOR;
    private int unselectColor = DEFAULT_UNSELECT_COLOR;
    private ViewPager viewPager;
    private Paint paint = new Paint();
    public Map<Integer, View> viewMap = new LinkedHashMap<Integer, View>();

    private static final class Companion {
        private Companion() {
        }
    }

    public BannerViewPagerIndicator(Context context) {
        super(context);
    }

    public BannerViewPagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public BannerViewPagerIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    /**
     * Builds a stadium shape of the content height: half-circle arcs at each end of a span
     * selectItemWidth wide starting at x = offset, joined by a rectangle between the arc centres.
     * For example, height 10 with no padding, width 50 and offset 45 put the arc centres at x 50
     * and 90.
     */
    private void drawSlider(Canvas canvas, float offset) {
        paint.setColor(selectColor);

        float leftX;
        float rightX;
        float leftY;
        float rightY;

        float diameter = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = diameter / 2;
        leftX = offset + radius;
        rightX = offset + selectItemWidth - radius;
        leftY = getPaddingTop();
        rightY = diameter + getPaddingTop();

        RectF leftRectF = new RectF(leftX - radius, leftY, leftX + radius, rightY);
        RectF rightRectF = new RectF(rightX - radius, leftY, rightX + radius, rightY);

        Path path = new Path();
        // In Android angles 90 is straight down, so the left arc sweeps from the bottom through
        // the left side to the top, and the right arc sweeps from the top (270) through the right
        // side to the bottom.
        path.addArc(leftRectF, 90f, 180f);
        path.addArc(rightRectF, 270f, 180f);
        path.moveTo(leftX, leftY);
        path.lineTo(rightX, leftY);
        path.lineTo(rightX, rightY);
        path.lineTo(leftX, rightY);
        path.close();

        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Reads styled attributes by index into AttributeIdSets.attrSet021: index 0 is the margin, 2
     * the slider width, 1 the selected colour and 3 the unselected colour, each falling back to
     * its default when absent. The setters only relayout or redraw once the view has a parent, so
     * calling this from a constructor just stores the values.
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes =
                context.obtainStyledAttributes(attributeSet, AttributeIdSets.attrSet021);
        setColumnMargin(attributes.getDimensionPixelSize(0, DEFAULT_COLUMN_MARGIN));
        setSelectItemWidth(attributes.getDimensionPixelSize(2, DEFAULT_SELECT_ITEM_WIDTH));
        setSelectColor(attributes.getColor(1, DEFAULT_SELECT_COLOR));
        setUnselectColor(attributes.getColor(3, DEFAULT_UNSELECT_COLOR));
        attributes.recycle();
    }

    /**
     * @return position of CircularPager
     * @see CircularPager#getRealPosition(int)
     */
    public final int getRealPosition(int position) {
        // With no pager or a non-circular adapter, the position is returned unchanged.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter instanceof CircularPager
                ? ((CircularPager) adapter).getRealPosition(position)
                : position;
    }

    /**
     * Returns 0 with no pager or adapter, which makes onDraw draw nothing and onMeasure fall back
     * to the default size; a CircularPager reports its real count, any other adapter its getCount.
     */
    public final int getRealCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter instanceof CircularPager
                ? ((CircularPager) adapter).getRealCount()
                : (adapter == null ? 0 : adapter.getCount());
    }

    /**
     * For a CircularPager the pager's current item is reduced modulo the real count, e.g. item 7
     * with 3 real pages gives 1; with no pager it returns 0.
     */
    public final int getRealCurrentItem() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int position = viewPager == null ? 0 : viewPager.getCurrentItem();
        return adapter instanceof CircularPager
                ? position % ((CircularPager) adapter).getRealCount()
                : position;
    }

    public final int getColumnMargin() {
        return columnMargin;
    }

    public final int getSelectColor() {
        return selectColor;
    }

    public final int getSelectItemWidth() {
        return selectItemWidth;
    }

    public final int getUnselectColor() {
        return unselectColor;
    }

    public final ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        int curItem = getRealCurrentItem();
        // Start x centres the row. For example, width 200, select width 50, diameter 10, margin 20
        // and 3 pages give (200 - 50 - 60) / 2 = 45 past paddingLeft.
        int diameter = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawWidth =
                getPaddingLeft()
                        + (getWidth() - selectItemWidth - (count - 1) * (diameter + columnMargin)) / 2;
        int origin = drawWidth;
        float r = (float) diameter / 2;

        int i = 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(unselectColor);

        // The current page takes a slot selectItemWidth wide and records its left edge as origin;
        // every other page gets a circle in a slot one diameter wide. In the example above, with 3
        // pages and the second one current, the slots start at 45, 75 and 145.
        while (i < count) {
            if (i == curItem) {
                // 选中项的位置作为滑块的起点
                origin = drawWidth;
                drawWidth += selectItemWidth + columnMargin;
            } else {
                if (canvas != null) {
                    canvas.drawCircle(
                            drawWidth + r, getPaddingTop() + r, r, paint);
                }
                drawWidth += diameter + columnMargin;
            }
            i++;
        }

        // Scaling by one dot pitch moves the slider from its slot toward a neighbour; offset 0.5
        // with pitch 30 moves it 15 px right.
        float sliderOffset = offset * (diameter + columnMargin);
        drawSlider(canvas, origin + sliderOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With pages present, the height comes from the height spec and the content height is used
        // as the dot diameter. The wanted width is the slider plus (count - 1) pitches plus
        // horizontal padding, and getDefaultSize replaces it with the spec size for any mode other
        // than UNSPECIFIED.
        int count = getRealCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int defaultHeight = getDefaultSize(getMinimumHeight(), heightMeasureSpec);
            int height = View.MeasureSpec.getSize(defaultHeight) - getPaddingTop() - getPaddingBottom();
            int width =
                    selectItemWidth
                            + (height + columnMargin) * (count - 1)
                            + getPaddingLeft()
                            + getPaddingRight();
            width = getDefaultSize(width, widthMeasureSpec);
            setMeasuredDimension(width, defaultHeight);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports position as the page at the left edge of the visible area, so the sign
        // of the shift depends on where that page lies relative to the current one. Current real
        // page 0 with position on the last real page gives 1 - positionOffset. A position before
        // the current item gives -1 + positionOffset, e.g. 0.3 becomes -0.7. Any other case uses
        // positionOffset as it is.
        int realCurItem = getRealCurrentItem();
        int realPosition = getRealPosition(position);
        int slideCount = getRealCount();
        float resultOffset;
        if (realCurItem == 0 && realPosition == slideCount - 1) {
            resultOffset = 1 - positionOffset;
        } else if (realCurItem > realPosition) {
            resultOffset = -1f + positionOffset;
        } else {
            resultOffset = positionOffset;
        }
        setOffset(resultOffset);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onPageSelected(int position) {
        // Once a page is selected, getRealCurrentItem already points at the new page, so the
        // slider returns to sit on that slot.
        setOffset(0);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void setColumnMargin(int px) {
        columnMargin = px;
        // Margin and slider width change the measured width, so a relayout is requested; the
        // request is skipped while the view has no parent.
        if (getParent() != null) {
            requestLayout();
        }
    }

    public final void setSelectColor(int value) {
        selectColor = value;
        // A colour change only needs a redraw, not a relayout.
        if (getParent() != null) {
            invalidate();
        }
    }

    public final void setSelectItemWidth(int px) {
        selectItemWidth = px;
        if (getParent() != null) {
            requestLayout();
        }
    }

    public final void setUnselectColor(int value) {
        unselectColor = value;
        if (getParent() != null) {
            invalidate();
        }
    }

    /**
     * The adapter must already be set on the pager when this is called, because only the adapter
     * present at this moment gets the observer that redraws on data changes.
     */
    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        viewPager = this.viewPager;
        PagerAdapter adapter;
        if (viewPager != null && (adapter = viewPager.getAdapter()) != null) {
            adapter.registerDataSetObserver(
                    new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            BannerViewPagerIndicator.this.invalidate();
                        }

                        @Override
                        public void onInvalidated() {
                            BannerViewPagerIndicator.this.invalidate();
                        }
                    });
        }
        // Redraws even when the pager is null, so the dots match the new pager's count and current
        // item, or vanish.
        invalidate();
    }

    /**
     * @param offset [-1, 1]
     */
    private void setOffset(float offset) {
        this.offset = offset;
        if (getParent() != null) {
            invalidate();
        }
    }
}
