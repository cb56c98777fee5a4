/*
 * Shows a full-screen page: onCreate hides the base action bar, loads activity_fullscreen through
 * the parent's setContentView, and lets the layout extend under the status and navigation bars.
 * Layouts passed to this class's setContentView overloads are inflated if needed and added,
 * filling the space, into the frame with id ViewIds.contentFrame, so that frame must already be in
 * the loaded layout when they are called.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.galravel.insurance.ViewIds;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class FullscreenActivity extends ActivityBase {
    public static final Companion Companion = new Companion(null);
    private static final int animationDelay;
    private static final boolean autoHideEnabled;
    private static final int autoHideDelay;

    private final Handler hideHandler = new Handler();
    /**
     * Runs hideSupportActionBar for this activity, which calls show on the support action bar when
     * one exists.
     */
    private final Runnable hideRunnable = () -> hideSupportActionBar(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showActionBar(false);
        // Calls the parent's implementation directly, so this layout does not go through the
        // content-frame overloads below.
        super.setContentView(R.layout.activity_fullscreen);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        View decorView = getWindow().getDecorView();
        // These are layout flags only: content is drawn behind the status and navigation bars, but
        // neither bar is hidden.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private static final void hideSupportActionBar(FullscreenActivity activity) {
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the layout without a parent and hands it to the View overload, so both
        // overloads end up in the content frame.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        FrameLayout contentLayout = (FrameLayout) findViewById(ViewIds.contentFrame);
        contentLayout.addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static {
        autoHideEnabled = true;
        autoHideDelay = 3000;
        animationDelay = 300;
    }

    /**
     * Has no members; its one instance is held in the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
