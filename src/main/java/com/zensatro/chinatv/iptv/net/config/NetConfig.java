package com.zensatro.chinatv.iptv.net.config;

import com.zensatro.chinatv.iptv.net.CdnHostRewriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;

/**
 * Settings RetrofitManager builds its client from. Values the Builder does not set keep their
 * defaults (0, null, false), which RetrofitManager reads as "use its own default".
 */
public class NetConfig {
    private String baseUrl;
    private long cacheSize;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private HostnameVerifier hostnameVerifier;
    private SSLSocketFactory sslSocketFactory;
    private CdnHostRewriter resolver;
    private boolean retryOnFailure;
    private List<Interceptor> interceptors;
    private boolean followRedirects;
    private long maxAge;
    private int maxRequests;

    private NetConfig() {
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public CdnHostRewriter getResolver() {
        return resolver;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public static class Builder {
        private final NetConfig config = new NetConfig();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder setCacheSize(long cacheSize) {
            config.cacheSize = cacheSize;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        /**
         * Appends in the given order; RetrofitManager adds them after its own interceptors.
         */
        public Builder addInterceptors(Interceptor... interceptors) {
            this.interceptors.addAll(Arrays.asList(interceptors));
            return this;
        }

        public Builder setResolver(CdnHostRewriter resolver) {
            config.resolver = resolver;
            return this;
        }

        public Builder setRetryOnFailure(boolean retryOnFailure) {
            config.retryOnFailure = retryOnFailure;
            return this;
        }

        public NetConfig build() {
            config.interceptors = new ArrayList<>(interceptors);
            return config;
        }
    }
}
