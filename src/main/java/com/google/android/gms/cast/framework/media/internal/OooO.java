/*
 * Progress publisher tied to one FetchBitmapTask: each progress report is repackaged as a
 * two-element Long array and published through that task.
 */
package com.google.android.gms.cast.framework.media.internal;

final class OooO extends OooOOOO {
    final FetchBitmapTask task;

    OooO(FetchBitmapTask task, OooO0o unusedParam) {
        this.task = task;
    }

    @Override
    public final void OoooOO0(long downloadSize, long totalDownloadedSize) {
        this.task.postProgress(new Long[]{Long.valueOf(downloadSize), Long.valueOf(totalDownloadedSize)});
    }
}
