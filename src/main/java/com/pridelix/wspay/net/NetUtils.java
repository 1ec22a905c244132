/*
 * Helpers used when signing and handling requests: server-aligned time in seconds, URL host
 * extraction and a lowercase hex MD5 digest.
 */
package com.pridelix.wspay.net;

import android.os.SystemClock;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class NetUtils {
    public static long getServerTime(String url) {
        long t;

        String host = getHost(url);

        if (host != null) {
            // The offset is stored by VolleyResponseHandler as server seconds minus boot seconds.
            // If it stored 4800 for a host, a call at boot second 260 returns 5060. Hosts without
            // an offset fall back to wall-clock seconds.
            Long timeOffset = ServerTimeCache.getInstance().getTimeOffset(host);
            if (null == timeOffset) {
                t = System.currentTimeMillis() / 1000;
            } else {
                long bootSeconds = SystemClock.elapsedRealtime() / 1000;
                t = timeOffset + bootSeconds;
            }
        } else {
            t = System.currentTimeMillis() / 1000;
        }

        return t;
    }


    public static String getHost(String url) {
        String host = null;
        try {
            URI uri = new URI(url);
            // Null both for unparseable URLs and for URIs without a host part.
            host = uri.getHost();

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return host;
    }


    public static String md5(String str) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(str.getBytes());
        byte[] digest = md5.digest();

        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < digest.length; i++) {
            int tmp = digest[i];
            // Bytes are signed, so -1 becomes 255 and prints as ff. Values below 16 get a leading
            // zero, giving 0a rather than a, so the result is always 32 characters.
            if (tmp < 0) {
                tmp += 256;
            }

            if (tmp < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(tmp));
        }
        return sb.toString();
    }
}
