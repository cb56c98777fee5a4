/*
 * Tests the PDF viewer and the video player screen against a local HTTP server. The PDF test
 * downloads the file, checks the saved bytes and the title bar, then closes the viewer through its
 * error dialog; a second test shows a failed download ending the screen with a toast. The video
 * test registers the clip with Robolectric's shadow media player and installs Album as the "media"
 * content provider. It then waits for playback and checks that saving writes the clip's bytes into
 * the file Album handed out.
 */
package com.galravel.insurance.media;

import static com.galravel.insurance.media.MediaTests.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.AppHost;
import com.galravel.insurance.HostApplication;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.VideoPlayerDetailedActivity;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.prefs.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

/** The PDF and video viewers */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ViewerJobsTest {

    /**
     * Builds and runs the viewer through create, start and resume, passing the download URL and a
     * title; the title appears in the bar with ".pdf" appended, as the test below checks.
     */
    private static PDFActivity openPdf(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("ppt_content_str", url).putExtra("ppt_title", "合同");
        return Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
    }

    /**
     * The server's PDF is downloaded to the documents folder and handed to the viewer with its
     * title bar. pdfium is Android native code the JVM can't load, so the viewer answers with the
     * app's error dialog, whose button closes with code 112.
     */
    @Test
    public void pdfDownloadedAndHandedToViewer() throws Exception {
        String url = AppHost.server.url() + "/files/contract.pdf";
        PDFActivity pdf = openPdf(url);
        // The error dialog is the signal that the download finished and the viewer was reached, so
        // the file checks below run only after this wait.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "PDF文件打开失败！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Fetches the URL a second time so the saved file can be compared byte for byte with what
        // the server sends.
        try (InputStream served = new URL(url).openStream()) {
            byte[] file = Files.readAllBytes(new File(StoragePaths.INSTANCE.getTertiaryDir(), "contract.pdf").toPath());
            assertArrayEquals(served.readAllBytes(), file);
        }
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.title_bar).getVisibility());
        assertEquals("合同.pdf", ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        // The negative button is the dialog's only action used here; pressing it finishes the
        // activity, and the result intent then carries code 112.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(pdf::isFinishing);
        assertEquals(112, shadowOf(pdf).getResultIntent().getIntExtra("code", 0));
    }

    @Test
    public void pdfDownloadFailureSaysSoAndCloses() {
        PDFActivity pdf = openPdf(AppHost.server.url() + "/files/missing.pdf");
        // A path the server does not have makes the download fail; the screen finishes on its own,
        // and the toast is checked only after that.
        idleUntil(pdf::isFinishing);
        assertTrue(MediaTests.hasText(ShadowToast.getLatestToast().getView(), "下载出错！"));
    }

    /** The URL plays in the platform player; save downloads it and copies it into the album. */
    @Test
    public void videoPlaysAndIsSavedToAlbum() throws Exception {
        byte[] clip = "clip bytes".getBytes();
        String url = MediaTests.serve(clip) + "/clip.mp4";
        // Robolectric's shadow player can only prepare data sources it has media info for;
        // MediaInfo(1000, 0) gives a 1000 ms clip with no preparation delay, so playback can start
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Grants the storage permission up front, so the save step runs without a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Album under the "media" authority, so content URIs for the media store reach
        // this provider and the saved file lands where the test can read it.
        Robolectric.setupContentProvider(Album.class, "media");
        VideoPlayerDetailedActivity video = Robolectric.buildActivity(VideoPlayerDetailedActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        // Reaches private fields by reflection; the player is declared on the helper's superclass,
        // so that class is passed instead of the helper's own class.
        Object helper = field(video, VideoPlayerDetailedActivity.class, "playerHelper");
        MediaPlayer player = (MediaPlayer) field(helper, helper.getClass().getSuperclass(), "player");
        idleUntil(player::isPlaying);
        video.findViewById(R.id.iv_savevideo).performClick();
        idleUntil(() -> "保存到相册成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Album.file was set by the insert made during the save, so it names the file the clip was
        // copied into.
        assertArrayEquals(clip, Files.readAllBytes(Album.file.toPath()));
    }

    /**
     * getDeclaredField only sees fields declared on exactly the given class and throws
     * NoSuchFieldException otherwise, which is why callers pass the declaring class.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** the device's media store: one file per insert */
    public static class Album extends ContentProvider {
        /**
         * Static so that the test can read it after the save; openFile relies on an earlier insert
         * having set it, and each insert replaces the previous one.
         */
        static File file;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is named after the inserted "_display_name" value and placed in the app's
            // cache directory.
            file = new File(getContext().getCacheDir(), values.getAsString("_display_name"));
            // Always answers with id 1 under the given URI; the id is not used to pick a file,
            // since openFile always opens the latest inserted one.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns the mode string into descriptor flags, e.g. "w" gives write-only
            // with create and truncate, so the copy starts from an empty file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Fixed answers: update reports one row changed, delete none, and query and getType return
         * null.
         */
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }
}
