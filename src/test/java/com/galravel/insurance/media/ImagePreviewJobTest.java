/*
 * Exercises image preview: the library's GPreviewBuilder with the app's SaveImageFragment, and the
 * app's own ImagePreviewActivity. The first case builds the preview intent from a plain activity,
 * runs GPreviewActivity with it, and waits for the toast raised once the opened image has been
 * saved into the "moment" folder under the external cache. The second case checks that the "index"
 * extra chooses the page the pager opens at.
 */
package com.galravel.insurance.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.module.main.ui.activity.ImagePreviewActivity;
import com.galravel.insurance.module.main.ui.activity.webview.SaveImageFragment;
import com.galravel.insurance.util.UserViewInfo;
import com.gmfs.xs.R;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.GPreviewBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import com.galravel.insurance.AppHost;

import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewJobTest {
    /**
     * Image URLs point at the shared server, so the fragment fetches real files.
     */
    private final BackendServer server = AppHost.server;

    /** The H5 previewImgs call's builder opens a numbered pager; the page it opens at is saved to the album folder. */
    @Test
    public void previewShowsTheListAndSavesTheOpenedImage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GPreviewBuilder.from(page)
                .setData(Arrays.asList(new UserViewInfo(server.url() + "/files/icon.png"), new UserViewInfo(server.url() + "/files/poster.png")))
                .setUserFragment(SaveImageFragment.class)
                .setCurrentIndex(1)
                .setSingleFling(false)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
        // The builder only starts an activity; Robolectric records the intent, which the next line
        // runs by hand.
        Intent started = shadowOf(page).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(GPreviewActivity.class, started).setup().get();
        // Index 1 of two images with the Number indicator reads as 2/2.
        assertTrue(MediaTests.hasText(preview.getWindow().getDecorView(), "2/2"));

        File album = new File(preview.getExternalCacheDir(), "moment");
        // The image is loaded and saved off the main thread, so the wait ends at the first toast
        // that appears.
        MediaTests.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file in the album shows that only the opened image was saved, not both.
        assertEquals(1, album.list().length);
    }

    /** The app's own preview screen opens at the image it is given. */
    @Test
    public void previewScreenOpensAtTheGivenImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png"))).putExtra("index", 2);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // Index 2 of three URLs opens the pager at its last page.
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.imageViewPager)).getCurrentItem());
    }
}
