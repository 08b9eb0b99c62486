/*
 * Process-wide singleton that ties a LivePlayController to seek bars and time labels. bind stores
 * the player and views and sets their maximum from the player's duration. startUpdates begins a
 * main-thread loop that reads the position about once a second and pushes it to the stored views.
 * The loop runs until stopUpdates removes its pending message. All of this state is shared by
 * every caller and is replaced on each bind.
 */
package com.zensatro.chinatv.iptv.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telneria.playersdk.api.LivePlayController;
import com.telneria.playersdk.api.PlayerCallback;

import java.text.MessageFormat;

public class PlayerProgressController {
    private LivePlayController player;
    private SeekBar seekBar;
    private SeekBar secondarySeekBar;
    private TextView currentTimeView;
    private TextView durationView;

    /**
     * Player duration read at bind time, in the same units as getCurrentPosition and setMax.
     */
    private float duration = 0;
    public static PlayerProgressController INSTANCE = new PlayerProgressController();

    public static PlayerProgressController getInstance() {
        return INSTANCE;
    }

    private static int millisPerSecond = 1000;

    public static String formatTime(long time) {
        // For 3,725,000: 3725 s, so 1 hour, 2 minutes and 5 seconds, giving "01:02:05". The hours
        // field is not capped at 24.
        long totalSeconds = time / millisPerSecond;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = (totalSeconds / 60) / 60;

        return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}", hours, minutes, seconds);
    }

    public void seekTo(int position) {
        // Negative positions are ignored, and so are calls made before bind sets a player.
        if (position >= 0 && player != null) {
            player.seekTo(position);
        }
    }

    public void updateProgress(int position) {
        if (this.seekBar != null) {
            seekBar.setProgress(position);
        }
        if (secondarySeekBar != null) {
            secondarySeekBar.setProgress(position);
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        if (durationView != null) {
            durationView.setText(formatTime(position));
        }
    }

    public void bind(LivePlayController player, int bufferLength, SeekBar progressBar, SeekBar vPogress, TextView currentTime, TextView endTime, TextView durationView, TextView totalTimeView, boolean needShowTime, PlayerCallback playerCallback) {
        this.player = player;
        seekBar = progressBar;
        secondarySeekBar = vPogress;
        this.currentTimeView = currentTime;
        this.durationView = durationView;

        // The float is cast to int for labels and seek bar maximums. bind must run before updates
        // start, or the loop sees no player and shows nothing.
        duration = player.getDuration();
        if (endTime != null) {
            endTime.setText(formatTime((int) duration));
        }
        if (totalTimeView != null) {
            totalTimeView.setText(formatTime((int) duration));
        }


        if (seekBar != null) {
            seekBar.setMax((int) duration);
        }
        if (vPogress != null) {
            secondarySeekBar.setMax((int) duration);
        }

    }

    public void startUpdates() {
        // Each call adds another message. While one is already pending, two self-rescheduling
        // chains run until stopUpdates removes every pending message with what 0.
        progressHandler.sendEmptyMessage(0);
    }

    public void stopUpdates() {
        progressHandler.removeMessages(0);
    }

    /**
     * Tied to the main Looper, so handleMessage and every view update run on the UI thread.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message updateMessage = msg;
            if (updateMessage == null || updateMessage.what != 0) {
                return;
            }
            int position = 0;
            try {
                // Without a bound player, or when the player throws IllegalStateException,
                // position stays 0.
                position = player != null ? player.getCurrentPosition() : 0;
            } catch (IllegalStateException exception) {

            }
            // A position of 0 skips the view updates, so the bars and labels keep their last
            // values.
            if (position != 0) {
                if (seekBar != null) {
                    seekBar.setProgress(position);
                }
                if (currentTimeView != null) {
                    currentTimeView.setText(formatTime(position));
                }
                if (secondarySeekBar != null) {
                    secondarySeekBar.setProgress(position);
                }
                if (durationView != null) {
                    durationView.setText(formatTime(position));
                }

            }
            // Reschedules itself every 1000 ms whether or not the views were updated.
            sendEmptyMessageDelayed(0, 1000);
        }
    };
}
