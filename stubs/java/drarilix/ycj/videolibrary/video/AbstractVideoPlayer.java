package drarilix.ycj.videolibrary.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import drarilix.ycj.videolibrary.widget.VideoPlayerView;

/**
 * Stand-in for the renamed video-player library's player base (not served by any registry): plays one
 * URL through the platform MediaPlayer on a VideoPlayerView, pauses and resumes with the activity and
 * releases the player at the end. The in-tree BaseVideoPlayer builds on it.
 */
public abstract class AbstractVideoPlayer {
    protected final Activity activity;
    private final VideoPlayerView playerView;
    private MediaPlayer player;
    private String playUri;
    private boolean resumePlaying;

    public AbstractVideoPlayer(Activity activity, VideoPlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayUri(String uri) {
        playUri = uri;
    }

    public void startPlayer() {
        releaseResources();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnErrorListener((mp, what, extra) -> showError());
        try {
            player.setDataSource(activity, Uri.parse(playUri));
            playerView.attach(player);
            player.prepareAsync();
        } catch (Exception e) {
            showError();
        }
    }

    private boolean showError() {
        Toast.makeText(activity, "视频播放失败", Toast.LENGTH_SHORT).show();
        return true;
    }

    public void onPause() {
        resumePlaying = player != null && player.isPlaying();
        if (resumePlaying) {
            player.pause();
        }
    }

    public void onResume() {
        if (resumePlaying && player != null) {
            player.start();
        }
        resumePlaying = false;
    }

    /**
     * true: nothing of the player's own to close, the activity may go.
     */
    public boolean onBackPressed() {
        return true;
    }

    public void onDestroy() {
        releaseResources();
        onDetach();
    }

    public void releaseResources() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onDetach() {
        if (playerView != null) {
            playerView.attach(null);
        }
    }
}
