package com.pridelix.wspay.net;

import com.a.a.a.l;
import com.pridelix.wspay.core.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class TlsHurlStack extends l {
    protected HttpURLConnection a(URL url) throws IOException {
        HttpURLConnection connection;

        if ("https".equals(url.getProtocol())) {

            connection = (HttpsURLConnection) url.openConnection();
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");

                // default trust managers and hostname verifier validate the server
                sslContext.init(null, null, new SecureRandom());

                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {

                Logger.error(getClass().getName(), e.getMessage());
            }
        } else connection = super.a(url);

        return connection;
    }
}
