package com.telneria.playersdk.utils;

import com.telneria.playersdk.utils.ssl.SslUtils;

import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

/**
 * The http-request library's HttpRequest, plus prepare(), which sets up TLS for an https request
 * through SslUtils before it is sent. The setters the spiders chain keep this type.
 */
public class HttpRequest extends com.github.kevinsawicki.http.HttpRequest {

    public HttpRequest(CharSequence url, String method) {
        super(url, method);
    }

    public static HttpRequest get(CharSequence url) {
        return new HttpRequest(url, METHOD_GET);
    }

    @Override
    public HttpRequest contentType(String contentType) {
        super.contentType(contentType);
        return this;
    }

    @Override
    public HttpRequest connectTimeout(int timeout) {
        super.connectTimeout(timeout);
        return this;
    }

    @Override
    public HttpRequest readTimeout(int timeout) {
        super.readTimeout(timeout);
        return this;
    }

    public HttpRequest prepare() {
        HttpURLConnection connection = getConnection();
        if (connection instanceof HttpsURLConnection) {
            try {
                SslUtils.installTrustAll((HttpsURLConnection) connection);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }
}
