package com.telneria.playersdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.ralredor.spider.sdk.PluginResponse;
import com.ralredor.spider.sdk.SpiderInfo;

/**
 * A LivePlayController behind the PlayerListener callback set.
 */
public class CorePlayer {

    public interface PlayerListener {
        void onPrepared(String info);

        void onRenderingStart();

        void onBufferingStart();

        void onBufferingEnd();

        /**
         * Position in ms, reported when a seek has completed.
         */
        void onProgress(int value);

        void onCompletion();

        void onPaused();

        void onStopped();

        void onSourceInfo(SpiderInfo info);

        void onError(int what, int extra, String message);
    }

    private final LivePlayController controller;
    private PlayerListener listener;

    public CorePlayer(Context context) {
        controller = new LivePlayController(context);
        controller.setCallback(new LivePlayController.PlayCallback() {
            @Override
            public void onParsed(PluginResponse response) {
                if (listener != null) listener.onSourceInfo(new SpiderInfo(response.getUrl(), response.getPlayUrl()));
            }

            @Override
            public void onParseError(int errorCode) {
                if (listener != null) listener.onError(errorCode, 0, "parse error");
            }

            @Override
            public void onPrepared(String source) {
                if (listener != null) listener.onPrepared(source);
            }

            @Override
            public void onRenderStart() {
                if (listener != null) listener.onRenderingStart();
            }

            @Override
            public void onBufferingStart() {
                if (listener != null) listener.onBufferingStart();
            }

            @Override
            public void onBufferingEnd() {
                if (listener != null) listener.onBufferingEnd();
            }

            @Override
            public void onSeekComplete() {
                if (listener != null) listener.onProgress(controller.getCurrentPosition());
            }

            @Override
            public void onCompletion2() {
                if (listener != null) listener.onCompletion();
            }

            @Override
            public void onPaused() {
                if (listener != null) listener.onPaused();
            }

            @Override
            public void onStopped() {
                if (listener != null) listener.onStopped();
            }

            @Override
            public void onError(int what, int extra, String origin) {
                if (listener != null) listener.onError(what, extra, origin);
            }
        });
    }

    public void attachTo(FrameLayout container) {
        controller.attachToContainer(container);
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setVideoViewType(ViewType viewType) {
        controller.setViewType(viewType);
    }

    public void play(String url) {
        controller.playUrl(url);
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
    }

    public void stop() {
        controller.release();
    }
}
