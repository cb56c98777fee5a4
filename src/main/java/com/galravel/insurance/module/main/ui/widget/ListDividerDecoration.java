/*
 * Reserves a strip under every row of a RecyclerView and paints a colored bar into it. The
 * constructor converts the margin and height from dp to pixels once. getItemOffsets adds that
 * height below each item, and onDraw fills the gap under each laid-out child, inset by the list's
 * padding plus the margin on both sides.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minofen.appbasemodule.utils.DensityUtils2;

/**
 * 竖向列表的分隔线：每行下方一条 dividerHeight dp 高的色条，左右各缩进 margin dp
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int margin;
    private final int dividerHeight;

    public ListDividerDecoration(Context context, int margin, int dividerHeight, int color) {
        this.margin = DensityUtils2.dp2px(context, margin);
        this.dividerHeight = DensityUtils2.dp2px(context, dividerHeight);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets a gap and a bar under it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are painted, so the bars move with their rows as the
        // list scrolls.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft() + margin, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - margin, child.getBottom() + dividerHeight, paint);
        }
    }
}
