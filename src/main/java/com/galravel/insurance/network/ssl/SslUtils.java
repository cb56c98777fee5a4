/*
 * Builds TLS settings for an HTTP client: an SSLSocketFactory paired with the X509TrustManager it
 * was created from, plus a hostname verifier that can restrict production hosts.
 * createDefaultSslConfig calls buildSslConfig with no inputs, so key managers and custom trust
 * managers both come back null and the platform's default trust store is used. buildSslConfig
 * chooses the trust manager in priority order: an explicit one, then one built from supplied
 * certificates, then the system default. The verifier reads ApiEnvironment on every call, so a
 * change of environment changes host checks without rebuilding the config.
 */
package com.galravel.insurance.network.ssl;

import com.galravel.insurance.appbase.ApiEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * 信任所有证书
     * */
    public static X509TrustManager trustAllManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Holder handed to callers, keeping the socket factory together with the exact trust manager
     * it was initialised with.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * 找不到 X509TrustManager 时返回null
     * */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        // Returns the first X509 match, so the array order from the factory decides which one
        // wins.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    public static HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // 生产环境只接受对应的后端地址，其余情况使用系统默认校验
            if (ApiEnvironment.isHostCheckEnabled()) {
                if (ApiEnvironment.getCurrentEnv().equals("leigen_PRD")) {
                    return "https://api.backend-one.example".contains(hostname)
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
                // The second production name applies only when isSecondFlavor is true, while the
                // first name is matched regardless of flavor.
                if (ApiEnvironment.isSecondFlavor() && ApiEnvironment.getCurrentEnv().equals("anlan_prd")) {
                    return "https://api.backend-two.example".contains(hostname)
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }

            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    private static X509TrustManager createDefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory load the platform's default trusted CAs.
        trustManagerFactory.init((KeyStore) null);
        return findX509TrustManager(trustManagerFactory.getTrustManagers());
    }


    public static SslUtils.SslConfig createDefaultSslConfig() {

        // The cast to InputStream[] makes the varargs parameter a null array rather than an array
        // holding one null element. createTrustManagers therefore returns null and the system
        // default trust manager is chosen.
        return buildSslConfig(null, null, null, (InputStream[]) null);

    }

    /**
     * 构建 SSL 配置
     */
    private static SslUtils.SslConfig buildSslConfig(
            X509TrustManager tm,
            InputStream bksFile,
            String password,
            InputStream... certificates
    ) {
        SslUtils.SslConfig sslConfig = new SslUtils.SslConfig();
        try {
            // Null key managers, because no keystore was given or it failed to load, leave
            // SSLContext to use its default key material, so no client certificate is presented.
            KeyManager[] keyManagers = createKeyManagers(bksFile, password);
            TrustManager[] trustManagers = createTrustManagers(certificates);
            X509TrustManager trustmanager;
            // 未提供证书时使用系统默认的 TrustManager
            if (tm != null) {
                trustmanager = tm;
            } else if (trustManagers != null) {
                // If certificate loading failed, createTrustManagers returned null, so this branch
                // is skipped and the default trust manager is used.
                trustmanager = findX509TrustManager(trustManagers);
            } else {
                trustmanager = createDefaultTrustManager();
            }


            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the context use its default random source.
            sslContext.init(keyManagers, new TrustManager[]{trustmanager}, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            sslConfig.socketFactory = socketFactory;
            sslConfig.trustManager = trustmanager;
        } catch (NoSuchAlgorithmException e) {
            // Each of these checked failures is rethrown as AssertionError, so a caller never
            // receives a config whose fields were left null by them.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        return sslConfig;
    }



    private static KeyManager[] createKeyManagers(InputStream bksFile, String password) {
        // Both the BKS stream and its password are required, and if either is missing there is no
        // client certificate.
        if (bksFile == null || password == null) return null;
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            // The same password loads the store and, in the factory init below, unlocks its
            // private keys.
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static TrustManager[] createTrustManagers(InputStream... certificates) {
        // A null or empty array returns null, which buildSslConfig reads as a signal to use the
        // system default.
        if (certificates == null || certificates.length <= 0) return null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty in-memory keystore that will hold only the supplied
            // certificates.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are stream positions, for example "0", "1" and "2" for three
                // certificates, so each entry gets a distinct name.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                // Each stream is closed here once it has been parsed, so callers hand ownership of
                // the streams to this method.
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // Any failure is logged and yields null, which falls back to the default trust
            // manager.
            e.printStackTrace();
        }
        return null;
    }
}
