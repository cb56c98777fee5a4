package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for bigkoo QuickSideBar's QuickSideBarTipsView (not on Maven Central): a round bubble that
 * shows the touched letter at the height of that letter in the side bar.
 */
public class QuickSideBarTipsView extends View {
    private final Paint bubble = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";
    private float centerY;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble.setColor(Color.GRAY);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String letter, int position, float y) {
        this.letter = letter;
        this.centerY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getWidth() / 2f;
        float cy = Math.max(r, Math.min(getHeight() - r, centerY));
        canvas.drawCircle(r, cy, r, bubble);
        canvas.drawText(letter, r, cy - (text.ascent() + text.descent()) / 2, text);
    }
}
