package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Object which consumes log messages.
 *
 * @see AndroidLogger A log that forwards all messages to logcat.
 */
public interface Logger {
  /**
   * Consumes a single log message.
   *
   * @param priority Enum value which matches {@link android.util.Log}.
   * @param tag Class or subsystem which generated the log message.
   * @param message Message content.
   */
  void log(
      int priority,
      @Nullable String tag,
      @NonNull String message
  );
}
