/*
 * Measures download speed once per second. start records a byte-count baseline and schedules a
 * timer task; each tick samples received bytes, computes bytes per second against the baseline and
 * posts the result to the listener on the main thread. The baseline moves forward only inside
 * formatCurrentSpeed, which runs only when a listener is set. stop cancels the timer and drops the
 * listener.
 */
package com.zensatro.chinatv.iptv.traffic;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficMonitor {

    /**
     * A single instance is created eagerly and shared by every caller.
     */
    private static TrafficMonitor instance = new TrafficMonitor();
    private Timer timer = null;
    private int pollCount = 4;
    private int unitIndex = 1;

    private long prevRxBytes=0;
    private long prevTime=0;
    private long rxSpeed=1;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long currentRxBytes=0;
    private long currentTime=0;
    /**
     * Stored by start and needed by getRxBytes, so sampling depends on start having run first.
     */
    private Context context;
    private TimerTask sampleTask = null;
    private SpeedListener speedListener = null;
    private TrafficMonitor(){}

    public interface SpeedListener {
        void onSpeedChanged(String speed);//网速变化通知
    }

    //格式化当前网速
    public static String formatSpeed( long bytes) {
        // For 1,572,864 bytes the MB value is 1.5, giving "1.5MB/s"; for 1,500 bytes it rounds up
        // to 0.01 MB, so the KB branch gives 1.47 and "1.47KB/s". Rounding up also turns 1,040,000
        // bytes, which is 0.9918 MB, into "1.0MB/s".
        BigDecimal bytesPerMB=new BigDecimal(bytes);
        float speesPerMBFloat=bytesPerMB. divide(new BigDecimal(1048576),2,BigDecimal.ROUND_UP).floatValue();
        if (speesPerMBFloat >= 1) {
            return speesPerMBFloat + "MB/s";
        }else {
            float  speedPerKbFloat=bytesPerMB. divide(new BigDecimal(1024),2,BigDecimal.ROUND_UP).floatValue();
            return speedPerKbFloat +"KB/s";
        }
    }

    public static TrafficMonitor getInstance() {
        return instance;
    }

    private long getRxBytes() {
        int uid = context.getApplicationInfo().uid;
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        // The per-uid count is used only as a support check: when it is unsupported the result is
        // 0, otherwise the device-wide received total is returned.
        long now = uidRxBytes == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes());
        return now;
    }

    /*
        采样一次下行字节数并计算网速
   */
    private void sampleSpeed() {
        try {

            currentRxBytes = getRxBytes();
            currentTime = System.currentTimeMillis();
            // If 2,000,000 bytes arrived over 1,000 ms, the speed is 2,000,000 bytes per second;
            // any exception in a sample, including a zero time difference, is swallowed and that
            // tick posts nothing.
            rxSpeed = ((currentRxBytes - prevRxBytes)*1000)/(currentTime - prevTime);
            // The sample runs on the timer's thread, so the listener callback is posted to the
            // main looper.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                     if(getSpeedListener()!=null){
                         String speed="run: "+formatCurrentSpeed();
                         getSpeedListener().onSpeedChanged(formatCurrentSpeed());
                     }
                }
            });
        } catch(Exception ex) {
        }
    }

    public void start(Context app) {
        this.context=app;
        if (timer == null) {
            // The baseline is taken only when no timer is running; a repeated start just replaces
            // the stored context.
            prevRxBytes = getRxBytes();
            prevTime =  System.currentTimeMillis();
            timer = new Timer();

            if(sampleTask==null){
                sampleTask=new TimerTask() {
                    @Override
                    public void run() {
                        sampleSpeed();
                    }
                };
            }
            // The first sample runs one second after start, and later samples run every second
            // after that.
            timer.schedule(sampleTask, 1000, 1000);
        }
    }

    public SpeedListener getSpeedListener() {
        return speedListener;
    }

    public String formatCurrentSpeed() {
        String speed = formatSpeed(rxSpeed);
        // Advancing the baseline here makes the next sample cover only the interval since this
        // call.
        prevTime = currentTime;
        prevRxBytes = currentRxBytes;
        return speed;
    }

    public void setSpeedListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    /**
     * The listener is cleared as well, so it must be set again after the next start.
     */
    public void stop() {
        if (timer != null) {
            sampleTask.cancel();
            timer.cancel();
            timer = null;
            sampleTask=null;
            if(getSpeedListener()!=null){
                speedListener=null;
            }
        }
    }
}
