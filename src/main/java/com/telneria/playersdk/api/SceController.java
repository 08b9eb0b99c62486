package com.telneria.playersdk.api;

import android.content.Context;

import com.lansario.scloud.SceManager;
import com.tg.virtualbox.utils.AppEnv;
import com.telneria.playersdk.spider.impl.LocalProxySpider;
import com.telneria.playersdk.utils.DeviceUtils;

/**
 * Starts the SCE local proxy service that LocalProxySpider plays through.
 */
public class SceController {
    private static final SceController instance = new SceController();

    public static SceController getInstance() {
        return instance;
    }

    /**
     * Binds the SCE service with this app's id, device uuid and channel.
     */
    public void init(Context context) {
        String params = SceManager.buildParams(context.getPackageName(), DeviceUtils.getDeviceUuid(context), AppEnv.getChannel());
        SceManager.getInstance().init(context, params);
    }

    /**
     * Stops the stream the proxy is serving, if any.
     */
    public void release() {
        LocalProxySpider.stopSce();
    }
}
