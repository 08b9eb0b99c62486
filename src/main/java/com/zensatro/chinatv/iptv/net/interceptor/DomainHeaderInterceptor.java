package com.zensatro.chinatv.iptv.net.interceptor;

import com.zensatro.chinatv.iptv.net.CdnHostRewriter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request carrying the header tg_net_domain_header_key (e.g. "cdn", see ApiService.getAppConfig)
 * goes to the host the resolver picks for that key; the header itself is not sent.
 */
public class DomainHeaderInterceptor implements Interceptor {
    private static final String DOMAIN_HEADER = "tg_net_domain_header_key";
    private final CdnHostRewriter resolver;

    public DomainHeaderInterceptor(CdnHostRewriter resolver) {
        this.resolver = resolver;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String key = request.header(DOMAIN_HEADER);
        if (key == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .removeHeader(DOMAIN_HEADER)
                .url(resolver.resolve(key, request.url()))
                .build());
    }
}
