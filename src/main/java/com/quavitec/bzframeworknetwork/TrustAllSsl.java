/*
 * Installs process-wide defaults for HttpsURLConnection: an SSLContext whose trust manager hands
 * every check to the platform's default X509 trust manager, and a hostname verifier that defers to
 * the default verifier captured when the class loaded. installTrustAll builds both wrappers once
 * and keeps them in static fields, so repeated calls reuse them but still create a fresh
 * SSLContext each time. It also sets the Apache SSLSocketFactory's hostname verifier to
 * BROWSER_COMPATIBLE_HOSTNAME_VERIFIER. Setup exceptions are printed and leave the earlier
 * defaults in place, because every setter runs after the steps that can throw.
 */
package com.quavitec.bzframeworknetwork;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSsl {
    private final static X509Certificate[] EMPTY_CERTS = new X509Certificate[0];
    /**
     * Captured at class load, before installTrustAll replaces the default. AllowAllVerifier
     * therefore delegates to the platform verifier and not to itself.
     */
    private final static HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    private static TrustManager[] trustManagers;
    private static AllowAllVerifier hostnameVerifier;

    static void installTrustAll() {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            //保证只创建一次
            if (trustManagers == null)
                trustManagers = new TrustManager[]{new TrustAllManager(defaultTrustManager())};
            if (hostnameVerifier == null)
                hostnameVerifier = new AllowAllVerifier();
            // No key managers are passed, so no client certificate is offered.
            ctx.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory use the system's default CA
        // certificates.
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers())
            if (tm instanceof X509TrustManager)
                return (X509TrustManager) tm;
        // installTrustAll catches this and installs nothing.
        throw new NoSuchAlgorithmException("No X509TrustManager available");
    }

    private static class AllowAllVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Returns false when no default verifier existed, and otherwise the default verifier's
            // own answer.
            return DEFAULT_HOSTNAME_VERIFIER != null && DEFAULT_HOSTNAME_VERIFIER.verify(s, sslSession);
        }
    }

    /**
     * Forwards client and server checks to the wrapped manager, so a chain fails here exactly when
     * it fails there.
     */
    private static class TrustAllManager implements X509TrustManager {
        private final X509TrustManager delegate;

        TrustAllManager(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] issuers = delegate.getAcceptedIssuers();
            // A null issuer list from the delegate becomes an empty array.
            return issuers != null ? issuers : EMPTY_CERTS;
        }
    }
}
