package logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A Logger which forwards all messages to the standard Android <code>logcat</code>.
 */
public class AndroidLogger implements Logger {
  /**
   * Passes the message to the filter, then prints it to logcat.
   *
   * @param priority Enum value which matches {@link android.util.Log}.
   * @param tag Class or subsystem which generated the log message.
   * @param message Message content.
   */
  @Override
  public void log(int priority, @Nullable String tag, @NonNull String message) {
    // The original message is logged regardless of what the filter does
    LogMessageFilter.filter(message);
    // A null tag is swapped for a fixed tag so logcat always receives one; a supplied tag passes
    // through unchanged.
    Log.println(priority, tag == null ? "NO_TAG" : tag, message);
  }
}
