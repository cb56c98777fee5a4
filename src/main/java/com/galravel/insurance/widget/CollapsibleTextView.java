/*
 * A vertical layout holding a body TextView capped at three lines and, below it, a toggle that
 * switches between the full text and the cap. The click handler flips the shared expanded flag and
 * the line cap. The body's layout listener shows the toggle only when the text runs past three
 * lines or is expanded. For example, a five-line text shows the toggle, and a two-line text hides
 * it.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmfs.xs.R;

/**
 * 可折叠的正文：超过 3 行时收起，点“全文”展开、点“收起”折叠。
 * 正文是 id 为 collapsibleContent 的 TextView，其中的链接可点击。
 */
public class CollapsibleTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;
    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setId(R.id.collapsibleContent);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setMaxLines(COLLAPSED_LINES);
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.colorAccent));
        toggle.setText("全文");
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            // Changing the cap lays the body out again, which reruns the layout listener. Because
            // expanded is already flipped by then, the toggle stays visible while expanded so the
            // text can be collapsed again.
            content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            toggle.setText(expanded ? "收起" : "全文");
        });
        addView(content);
        addView(toggle);
        // 正文排版后才知道行数
        content.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) ->
                toggle.setVisibility(expanded || content.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE));
    }
}
