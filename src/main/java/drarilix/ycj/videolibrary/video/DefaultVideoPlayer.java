/*
 * Final, empty subclass whose implicit public constructor makes BaseVideoPlayer instantiable from
 * any package.
 */
package drarilix.ycj.videolibrary.video;

public final class DefaultVideoPlayer extends BaseVideoPlayer {

}
