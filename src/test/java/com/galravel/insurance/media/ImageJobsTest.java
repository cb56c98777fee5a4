/*
 * Covers the image picker activity and the file downloader. The picker cases start
 * ImageSelectActivity with the gallery action and a type extra, answer the gallery intent it
 * launches with either a file URI or a cancel, and read the result it sets. The download cases
 * serve bytes from MediaTests' loopback HTTP server and use one Recorder per call to capture
 * progress, success, file-ready and failure callbacks, then check the target folder, the file
 * content and the order of the progress values.
 */
package com.galravel.insurance.media;

import static com.galravel.insurance.media.MediaTests.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galravel.insurance.HostApplication;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.IntentActions;
import com.galravel.insurance.download.DownloadProgressListener;
import com.galravel.insurance.download.FileDownloader;
import com.galravel.insurance.module.main.ui.activity.image.ImageSelectActivity;
import com.minofen.appbasemodule.prefs.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;

/** Picking an image and downloads */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ImageJobsTest {

    /**
     * Set by selectFromGallery so a test can reach the activity itself, for example isFinishing,
     * and not only its shadow.
     */
    private ImageSelectActivity activity;

    private ShadowActivity selectFromGallery() {
        ((AppBaseApplication) RuntimeEnvironment.getApplication()).init(); // what SplashActivity does at start
        // The "type" value, here FeedBack, must come back unchanged in the result intent.
        Intent caller = new Intent(IntentActions.IMAGE_SELECT_GALLERY_ACTION).putExtra("type", "FeedBack");
        // setup() runs through resume, and by then the activity has already launched the gallery
        // for a result, which the tests read with peekNextStartedActivityForResult.
        activity = Robolectric.buildActivity(ImageSelectActivity.class, caller).setup().get();
        return shadowOf(activity);
    }

    /** The gallery opens at once and the picked image's path goes back to the caller. */
    @Test
    public void pickedImagePathReturnsToCaller() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ShadowActivity select = selectFromGallery();
        // Peeking leaves the started intent in place, and receiveResult needs that same intent to
        // route the answer back.
        Intent gallery = select.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The pick comes back as a file URI, and the activity returns it as a plain path under
        // "file".
        select.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity.RESULT_OK, select.getResultCode());
        assertEquals(photo.getPath(), select.getResultIntent().getStringExtra("file"));
        assertEquals("FeedBack", select.getResultIntent().getStringExtra("type"));
    }

    @Test
    public void cancelledPickReturnsNothing() {
        ShadowActivity select = selectFromGallery();
        // A cancelled pick carries no data intent, so the null here is the case under test.
        select.receiveResult(select.peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, select.getResultCode());
    }

    /**
     * Keeps every callback's value: progress is a list so its order can be checked, path holds
     * onSuccess's value and ready holds onFileReady's, so the two can be compared.
     */
    private static class Recorder implements DownloadProgressListener {
        final List<Integer> progress = new ArrayList<>();
        String path, ready;
        Exception failure;

        @Override public void onProgress(int percent) { progress.add(percent); }
        @Override public void onSuccess(String path) { this.path = path; }
        @Override public void onFileReady(int id, String path) { ready = path; }
        @Override public void onFailure(Exception e) { failure = e; }
    }

    /** Each entry point writes to its own folder, reporting rising percentages up to 100. */
    @Test
    public void downloadsLandInTheirFoldersWithProgress() throws Exception {
        // Seed 1 makes the same 300,000 bytes on every run, so a content mismatch points to the
        // download and not to the data.
        byte[] body = new byte[300_000];
        new Random(1).nextBytes(body);
        String url = MediaTests.serve(body) + "/doc.bin";
        FileDownloader downloader = FileDownloader.getInstance();
        // The four entry points are listed in the same order as the four folders below, and index
        // i of each list must name the same destination.
        List<BiConsumer<String, DownloadProgressListener>> calls = List.of(downloader::downloadToPrimaryDir,
                downloader::downloadToSecondaryDir, downloader::downloadToTertiaryDir, downloader::downloadToQuaternaryDir);
        StoragePaths dirs = StoragePaths.INSTANCE;
        String[] folders = {dirs.getPrimaryDir(), dirs.getSecondaryDir(), dirs.getTertiaryDir(), dirs.getQuaternaryDir()};
        for (int i = 0; i < 4; i++) {
            Recorder r = new Recorder();
            calls.get(i).accept(url, r);
            // The wait ends on onFileReady or onFailure, and after a failure path stays null, so
            // the first assertion reports it.
            idleUntil(() -> r.ready != null || r.failure != null);
            assertEquals(new File(folders[i], "doc.bin").getPath(), r.path);
            assertEquals(r.path, r.ready);
            assertArrayEquals(body, Files.readAllBytes(new File(r.path).toPath()));
            assertEquals(100, (int) r.progress.get(r.progress.size() - 1));
            // Each value must be strictly above the one before, so a repeated value such as 50
            // followed by 50 fails, as does any drop.
            for (int p = 1; p < r.progress.size(); p++) assertTrue(r.progress.get(p) > r.progress.get(p - 1));
        }
    }

    @Test
    public void failedDownloadsReportFailure() throws Exception {
        Recorder notFound = new Recorder();
        // The loopback server answers 404 for any path containing "missing", and no file of that
        // name may be left behind.
        FileDownloader.getInstance().downloadToPrimaryDir(MediaTests.serve(new byte[1]) + "/missing.bin", notFound);
        idleUntil(() -> notFound.failure != null);
        assertFalse(new File(StoragePaths.INSTANCE.getPrimaryDir(), "missing.bin").exists());
        Recorder noUrl = new Recorder();
        // The empty URL is reported before the call returns, since the assertion reads failure
        // without any wait.
        FileDownloader.getInstance().downloadToPrimaryDir("", noUrl);
        assertTrue(noUrl.failure != null && noUrl.path == null);
    }
}
