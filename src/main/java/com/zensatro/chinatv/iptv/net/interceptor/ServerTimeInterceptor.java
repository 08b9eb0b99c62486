package com.zensatro.chinatv.iptv.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stamps each request with the client's clock (header "timestamp", epoch milliseconds), so the
 * server can compare it with its own time.
 */
public class ServerTimeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("timestamp", String.valueOf(System.currentTimeMillis()))
                .build());
    }
}
