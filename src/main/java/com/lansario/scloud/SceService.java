/*
 * Runs an Android service that hands its work to a ServiceHelper created in onCreate. Both onBind
 * and onStartCommand pass the incoming intent to the helper's start2. A start command also moves
 * the service to the foreground and asks to be restarted if killed. Bound clients get a binder
 * whose calls read state from the same helper.
 */
package com.lansario.scloud;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.lansario.scloud.util.DeviceInfo;
import com.lansario.scloud.util.Logger;

public class SceService extends Service {
  
    private ServiceHelper proxy;
    private final ISceBinder.Stub binder = new ServiceBinder();
   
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
        // Ends the whole process, not only this service, and only after the helper has been
        // stopped.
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
        // With START_STICKY the system may recreate the service and call this with a null intent,
        // which start2 then receives.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("[SceService.onUnbind]");
        return super.onUnbind(intent);
    }

    /**
     * Method names here don't match the helper calls they use: getVersion returns upgrade progress
     * and getInfo returns the helper's version.
     */
    private class ServiceBinder extends ISceBinder.Stub {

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
