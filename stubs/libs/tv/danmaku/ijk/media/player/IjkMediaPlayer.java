// Stand-in for ijkplayer-java's IjkMediaPlayer, written for this app from its callers: the ijk engine is not rebuilt, playback runs on android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.PlaybackParams;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the engine options it is given. Of them only "start-on-prepared" changes what happens here:
 * playback starts as soon as the source is prepared. The speed is applied through PlaybackParams.
 */
public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_ERROR = 6;
    /** The fourcc 'RV32': 32-bit RGBX frames. */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private final Map<String, Object> options = new HashMap<>();
    private float speed = 1f;

    /** No native library is loaded, so there is no native profiling or log level to set. */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        Object startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
        if (startOnPrepared instanceof Long && (Long) startOnPrepared != 0 && !player.isPlaying()) {
            start();
        }
    }

    @Override
    public void start() {
        super.start();
        if (speed != 1f) {
            applySpeed();
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams(params.setSpeed(speed));
        }
    }
}
