package com.google.android.gms.common.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.OooO0OO_2;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * Helper class to load content from disk. Performs the actual loading of the image data and
 * delivers the result back to the {@link ImageManager}.
 */
final class LoadBitmapFromDiskRunnable implements Runnable {

  private final Uri OooOO0O;
  @Nullable
  private final ParcelFileDescriptor OooOO0o;

  ImageManager OooOOO0;

  public LoadBitmapFromDiskRunnable(ImageManager imageManager, Uri uri,
      ParcelFileDescriptor descriptor) {
    this.OooOOO0 = imageManager;
    this.OooOO0O = uri;
    this.OooOO0o = descriptor;
  }

  /**
   * Loads the image data from disk, and delivers the result back to the ImageManager through its
   * handler, waiting until the delivery has run.
   */
  @Override
  public final void run() {
    OooO0OO_2.OooO0O0("LoadBitmapFromDiskRunnable can't be executed in the main thread");
    Bitmap bitmap = null;
    boolean isMemoryCleared = false;

    // Without a descriptor nothing is decoded, but a null bitmap is still delivered so the waiting
    // side is released.
    if (OooOO0o != null) {
      try {
        bitmap = BitmapFactory.decodeFileDescriptor(OooOO0o.getFileDescriptor());
      } catch (OutOfMemoryError e) {
        String valueOf = String.valueOf(OooOO0O);
        StringBuilder sb = new StringBuilder(valueOf.length() + 34);
        sb.append("OOM while loading bitmap for uri: ");
        sb.append(valueOf);
        // Lets the delivery tell an out-of-memory failure apart from a missing image; the bitmap
        // stays null.
        isMemoryCleared = true;
      }
      // The descriptor is closed whether or not decoding succeeded; a close failure is ignored.
      try {
        OooOO0o.close();
      } catch (IOException e) {
      }
    }
    // A count of one: this thread blocks until the posted delivery counts the latch down.
    CountDownLatch latch = new CountDownLatch(1);
    ImageManager.OooO0O0(OooOOO0).post(new OooO0O0_2(OooOOO0,
        OooOO0O, bitmap, isMemoryCleared, latch));
    try {
      // An interrupt ends the wait early and run simply returns.
      latch.await();
    } catch (InterruptedException e) {
      String valueOf = String.valueOf(OooOO0O);
      StringBuilder sb = new StringBuilder(valueOf.length() + 32);
      sb.append("Latch interrupted while posting ");
      sb.append(valueOf);
    }
  }
}
