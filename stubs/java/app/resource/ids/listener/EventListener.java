package app.resource.ids.listener;

/**
 * Stand-in for a listener type of the renamed video-player library (not served by any registry);
 * the in-tree BaseVideoPlayer only holds a field of this type.
 */
public interface EventListener {
}
