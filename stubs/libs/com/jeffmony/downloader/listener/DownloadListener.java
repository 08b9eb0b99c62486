// Stand-in for JeffMony VideoDownloader's DownloadListener, written for this app from its callers.
package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

/** Task events, delivered on the main thread. Every method does nothing unless overridden. */
public interface DownloadListener {
    default void onDownloadDefault(VideoTaskItem item) {}
    default void onDownloadPending(VideoTaskItem item) {}
    default void onDownloadPrepare(VideoTaskItem item) {}
    default void onDownloadStart(VideoTaskItem item) {}
    default void onDownloadProgress(VideoTaskItem item) {}
    default void onDownloadPause(VideoTaskItem item) {}
    default void onDownloadError(VideoTaskItem item) {}
    default void onDownloadSuccess(VideoTaskItem item) {}
}
