/*
 * Volley HTTP stack that gives each https connection a socket factory from a fresh TLS context and
 * leaves other schemes to HurlStack.
 */
package com.pridelix.wspay.net;

import com.android.volley.toolbox.HurlStack;
import com.pridelix.wspay.core.log.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class TlsHurlStack extends HurlStack {
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection;

        if ("https".equals(url.getProtocol())) {

            // Assumes an https URL opens an HttpsURLConnection; the cast would fail otherwise.
            connection = (HttpsURLConnection) url.openConnection();
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");

                // default trust managers and hostname verifier validate the server
                sslContext.init(null, null, new SecureRandom());

                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {

                // On failure, only the message is logged and the connection keeps its default
                // socket factory.
                Logger.error(getClass().getName(), e.getMessage());
            }
        } else connection = super.createConnection(url);

        return connection;
    }
}
