/*
 * Holds a single SharedPlayer for the process, reached through getInstance, with an enabled flag
 * that defaults to false.
 */
package drarilix.ycj.videolibrary.video;

/**
 * 共享的的播放器
 **/

public class SharedPlayer {

    public static SharedPlayer getInstance() {
        return InstanceHolder.instance;
    }

    private DefaultVideoPlayer player;
    private boolean enabled = false;

    public DefaultVideoPlayer getPlayer() {
        if (player != null) {
            throw new NullPointerException();
        }
        return null;
    }

    boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private SharedPlayer() {
    }

    /**
     * The JVM loads this holder on the first getInstance call, which creates the instance once,
     * lazily, under class-initialization locking.
     */
    private static class InstanceHolder {

        static SharedPlayer instance = new SharedPlayer();

    }

}
