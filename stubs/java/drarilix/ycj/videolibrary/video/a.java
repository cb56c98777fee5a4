package drarilix.ycj.videolibrary.video;

import android.app.Activity;

import drarilix.ycj.videolibrary.widget.VideoPlayerView;

/**
 * Stand-in for the renamed video-player library's activity helper, under the shrunk name and member
 * letters VideoPlayerDetailedActivity calls: E = set the URL, G = start, x = pause, z = resume,
 * v = back pressed (true: the activity may close), w = release.
 */
public class a extends AbstractVideoPlayer {

    public a(Activity activity, VideoPlayerView playerView) {
        super(activity, playerView);
    }

    public void E(String uri) {
        setPlayUri(uri);
    }

    public void G() {
        startPlayer();
    }

    public void x() {
        onPause();
    }

    public void z() {
        onResume();
    }

    public boolean v() {
        return onBackPressed();
    }

    public void w() {
        onDestroy();
    }
}
