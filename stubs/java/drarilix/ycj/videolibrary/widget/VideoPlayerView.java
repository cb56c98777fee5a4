package drarilix.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the renamed video-player library's view (not served by any registry): a black frame
 * holding the surface the MediaPlayer draws on.
 */
public class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private MediaPlayer player;
    /** the surface's holder while the surface exists */
    private SurfaceHolder surface;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(-1, -1));
    }

    /**
     * The player to show; null detaches the current one.
     */
    public void attach(MediaPlayer player) {
        this.player = player;
        if (player != null && surface != null) {
            player.setDisplay(surface);
        }
    }

    public void setTouchListener(View.OnTouchListener listener) {
        surfaceView.setOnTouchListener(listener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
