/*
 * Runs an Android service whose work is done by a ServiceHelper built in onCreate. start2 receives
 * the intent on every bind and every start command. A start command also puts the service in the
 * foreground and requests a sticky restart. Bound clients get a binder that answers from the same
 * helper.
 */
package com.lansario.scloud;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.lansario.scloud.util.DeviceInfo;
import com.lansario.scloud.util.Logger;

public class SceServiceCompat extends Service {
  
    /**
     * Null until onCreate; Android runs onCreate before onBind or onStartCommand, so both can use
     * it directly.
     */
    private ServiceHelper proxy;
    private final ISceBinder.Stub binder = new CompatBinder();
   
    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("[SceService.onBind]");
        proxy.start2(intent);
        return binder;
    }

    @Override
    public void onCreate() {
        proxy = new ServiceHelper(getApplicationContext());
        Logger.debug("[SceService.onCreate] process name: " + DeviceInfo.getProcessName(this, getClass()));
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        proxy.stop();
        // Kills the entire hosting process once the helper has stopped, not only this service.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug("[SceService.onRebind]");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("[SceService.onStartCommand]");
        proxy.start2(intent);
        proxy.startForeground(this);
        // A sticky restart by the system can call this with a null intent, which is passed
        // straight to start2.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("[SceService.onUnbind]");
        return super.onUnbind(intent);
    }

    /**
     * getVersion reports the helper's upgrade progress and getInfo its version string, so the
     * binder names don't describe the values.
     */
    private class CompatBinder extends ISceBinder.Stub {

        @Override
        public String getProperty(String url) {
            return proxy.getPlayUrl(url, "ext=m3u8&mediatype=m3u8");
        }

        @Override
        public int getVersion() {
            return proxy.getUpgradeProgress();
        }

        @Override
        public boolean isOpen() {
            return proxy.isRunning();
        }

        @Override
        public long getPort() {
            return proxy.getServicePort();
        }

        @Override
        public String getInfo() {
            return proxy.getVersion();
        }

    }

}
