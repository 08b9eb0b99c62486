/*
 * Sets the HTTPS socket factory for HttpsURLConnection according to API level. Below API 21 it
 * installs a TlsSocketFactory both as the process default and on the given connection. From API 21
 * on, it replaces only the process default with a fresh TLS context that uses the system trust
 * store.
 */
package com.telneria.playersdk.utils.ssl;

import android.annotation.SuppressLint;
import android.os.Build;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    public static void installTrustAll(final HttpsURLConnection httpsURLConnection) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        // Each call creates a new TlsSocketFactory, so the default and the connection get separate
        // instances with the same settings.
        if (Build.VERSION.SDK_INT < 21) {// 5.0 以前
            HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
            httpsURLConnection.setSSLSocketFactory(new TlsSocketFactory());
        } else {
            //使用系统默认的证书校验
            initTlsContext();
        }
    }

    private static void initTlsContext() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sSLContext = SSLContext.getInstance("TLS");
        // Null key and trust managers make init fall back to the platform defaults, so servers are
        // checked against the system certificate store. The new default applies to connections
        // created after this call.
        sSLContext.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sSLContext.getSocketFactory());
    }

    @SuppressLint("CustomX509TrustManager")
    static class TrustAllManager implements TrustManager, X509TrustManager {
        @Override
        @SuppressLint("TrustAllX509TrustManager")
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {
        }

        @Override
        @SuppressLint("TrustAllX509TrustManager")
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

}
