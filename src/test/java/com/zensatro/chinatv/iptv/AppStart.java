package com.zensatro.chinatv.iptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: `mvn -B test -Dtest=AppStart`. It does the host's part only: starts the
 * backend stand-in, points the app at it (system property tvapp.server), launches the launcher activity
 * from the manifest as Android does, lets the app's own flow run, prints each activity that it reaches and
 * saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is created (as Android does) after the host is set
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("tvapp.server", server.baseUrl());
        File out = new File("target/screens");
        out.mkdirs();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            Intent next = launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            for (int screen = 1; next != null && screen <= 4; screen++) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
                Activity activity = controller.get();
                System.out.println("start: reached " + cls.getName());
                next = null;
                for (int i = 0; i < 100 && next == null && !activity.isFinishing(); i++) {
                    Thread.sleep(50);                     // the app's requests run on their own threads
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    next = shadowOf(activity).getNextStartedActivity();
                }
                if (next == null) {
                    next = shadowOf(activity).getNextStartedActivity();
                }
                save(activity, new File(out, screen + "-" + cls.getSimpleName() + ".png"));
            }
        } finally {
            server.stop();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {   // the screen shows the activity's dialogs over it
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) dialog.getWindow().getDecorView().draw(canvas);
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("start: saved " + file);
    }
}
