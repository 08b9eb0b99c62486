package com.zensatro.chinatv.iptv.net.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and the status and time of its reply.
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "TelneRiaNet";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1_000_000L;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }
}
