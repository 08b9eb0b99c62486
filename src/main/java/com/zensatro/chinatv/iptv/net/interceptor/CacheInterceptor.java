package com.zensatro.chinatv.iptv.net.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the network fails, a GET is answered from the HTTP cache if it holds the reply; otherwise
 * the network error stands.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            if (!"GET".equals(request.method())) {
                throw e;
            }
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            if (!cached.isSuccessful()) {
                // 504 Unsatisfiable Request: nothing cached.
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}
