/*
 * Extends AbstractVideoPlayer with slots for an AudioManager, a StringBuilder and Formatter pair,
 * a dragging flag, a player callback, state and event listeners, and a touch listener.
 * releaseResources runs the parent's release first, then closes the formatter and clears every
 * field here except dragging. onDetach passes the stored touch listener back to the player view.
 */
package drarilix.ycj.videolibrary.video;

import android.media.AudioManager;
import android.view.View;

import app.resource.ids.listener.EventListener;
import app.resource.ids.listener.PlayerCallback;
import app.resource.ids.listener.StateListener;

import java.util.Formatter;

public class BaseVideoPlayer extends AbstractVideoPlayer {
    private AudioManager audioManager;
    private StringBuilder stringBuilder;
    private Formatter formatter;
    private boolean dragging;
    private PlayerCallback playerCallback;
    private StateListener stateListener;
    private EventListener eventListener;
    private View.OnTouchListener touchListener;

    public void setDragging(boolean drag) {
        dragging = drag;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        audioManager = null;
        stringBuilder = null;
        if (formatter != null) {
            formatter.close();
        }
        formatter = null;
        playerCallback = null;
        eventListener = null;
        stateListener = null;
        touchListener = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After releaseResources has run, this passes null.
        getPlayerView().setTouchListener(touchListener);
    }

    protected BaseVideoPlayer() {
        super(null, null);
    }

}
