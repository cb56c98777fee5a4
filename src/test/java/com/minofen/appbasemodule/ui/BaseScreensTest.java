/*
 * Starts two small screens under Robolectric and reads their views back by id. The ActivityBase
 * screen has a left title-bar panel whose click must reach its listener. The AppCompatActivityBase
 * screen shows a one-button alert that must close on its positive button. setup() runs onCreate
 * and the later lifecycle steps before any assertion.
 */
package com.minofen.appbasemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.module.base.activity.AppCompatActivityBase;
import com.gmfs.xs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Both screen bases open with their title bar and the subclass's content, as a screen built on
 * them would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseScreensTest {

    /**
     * The class is public and static so Robolectric can create it through its no-argument
     * constructor.
     */
    public static class PanelScreen extends ActivityBase {
        TitleBarSide clickedSide;
        /**
         * This stays -1 until the listener runs, so reading 0 in the test shows that a click
         * arrived.
         */
        int clickedIndex = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The test finds this bare TextView as the first child of center_frame.
            setContentView(new TextView(this));
            showActionBar(true);
            setActionBarTitle("联系我们");
            TitleBar left = new TitleBar(this, TitleBarSide.LEFT);
            // This is the panel's only item, and the test expects its click to report index 0.
            left.addItem(new ColorDrawable(0xff000000), null);
            // The left bar fills the first panel slot and the second slot is null; the listener
            // only records what it receives.
            setActionBarPanel(left, null, new TitleBar.TitleBarListener() {
                @Override
                public void onItemClick(TitleBarSide side, TitleBar titleBar, View view, int index) {
                    clickedSide = side;
                    clickedIndex = index;
                }
            });
        }
    }

    public static class SignScreen extends AppCompatActivityBase {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
            // The test reads this text back from common_toolbar_title.
            setTitle("资质认证");
        }
    }

    @Test
    public void activityBaseShowsTitlePanelsAndContent() {
        PanelScreen screen = Robolectric.buildActivity(PanelScreen.class).setup().get();

        assertEquals("联系我们", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        ViewGroup content = screen.findViewById(R.id.center_frame);
        assertEquals(TextView.class, content.getChildAt(0).getClass());
        // The left panel sits before the title and reports its side and index to the listener.
        ViewGroup bar = screen.findViewById(R.id.top_linear);
        assertSame(screen.findViewById(R.id.titleText), bar.getChildAt(1));
        // The click goes to the panelLayout view found inside the bar's first child, not to that
        // child itself.
        bar.getChildAt(0).findViewById(com.minofen.appbasemodule.ViewIds.panelLayout).performClick();
        assertEquals(TitleBarSide.LEFT, screen.clickedSide);
        assertEquals(0, screen.clickedIndex);
    }

    @Test
    public void appCompatBaseShowsToolbarContentAndAlert() {
        SignScreen screen = Robolectric.buildActivity(SignScreen.class).setup().get();

        assertEquals("资质认证", ((TextView) screen.findViewById(R.id.common_toolbar_title)).getText().toString());
        ViewGroup content = screen.findViewById(R.id.content_view);
        assertEquals(TextView.class, content.getChildAt(0).getClass());

        // One-button alert: no listener, so the button just closes it.
        screen.showAlertDialog("", "请先完成实名认证", "知道了", null);
        // Pending main-thread work runs here, before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SignAlertDialog");
        View view = dialog.requireView();
        // The message, passed second, is what appears in the view with id alertTitle.
        assertEquals("请先完成实名认证", ((TextView) view.findViewById(ViewIds.alertTitle)).getText().toString());
        assertEquals(View.GONE, view.findViewById(ViewIds.alertNegative).getVisibility());
        view.findViewById(ViewIds.alertPositive).performClick();
        // Idling again lets the dismissal from the click run before the tag lookup, which then
        // finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("SignAlertDialog"));
    }
}
