/*
 * Sends a form-encoded POST and returns the whole response body as a UTF-8 string. post opens the
 * connection, applies the timeout, writes the body and hands the input stream to readStream.
 * readStream reads until end of stream into a growing buffer and then closes the stream. Malformed
 * URLs and I/O errors become a RuntimeException, which RequestThread catches.
 */
package com.d.request;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpClient2 {
	/**
	 * Read errors are printed, and whatever was read before them is still decoded and returned.
	 */
	private static String readStream(InputStream stream) throws UnsupportedEncodingException {
	    byte[] data = new byte[5120];
	    int len = 0;
	    try {
	        int count = 0;
	        // After every read, even a short one, the data is copied into a buffer 5120 bytes
	        // longer than what is held, leaving at least 5120 bytes of room. Example: reads of 100
	        // and then 50 bytes leave len at 150 and a 5270-byte buffer.
	        while ((count = stream.read(data, len, data.length - len)) >= 0) {
	            len += count;
	            byte[] buf = new byte[len + 5120];
	            System.arraycopy(data, 0, buf, 0, len);
	            data = buf;
	        }
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	    }
	    finally {
	        if (stream != null) {
	            try {
	                stream.close();
	            }
	            catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return new String(data, 0, len, "UTF-8");
	}
	
	public static String post(final String action, final String content, final int timeout) {
	    try {
	        final URL url = new URL(action);
	        final HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	        if (timeout > 0) {
	            // The timeout is in seconds and is set both as process-wide system properties and
	            // on this connection; for example, 3 becomes 3000 ms.
	            System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(timeout * 1000));
	            System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(timeout * 1000));
	            conn.setConnectTimeout(timeout * 1000);
	            conn.setReadTimeout(timeout * 1000);
	        }
	        conn.setDoInput(true);
	        conn.setDoOutput(true);
	        conn.setAllowUserInteraction(false);
	        conn.setUseCaches(false);
	        conn.setRequestMethod("POST");
	        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
	        // The body is written and the writer closed before getInputStream, which is where the
	        // response is read.
	        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
	        writer.write(content);
	        writer.flush();
	        writer.close();
	        // HttpURLConnection throws IOException here on an HTTP error status, which lands in
	        // the catch below.
	        final InputStream is = conn.getInputStream();
	        return readStream(is);
	    }
	    catch (MalformedURLException e) {
	        e.printStackTrace();
	        throw new RuntimeException("网络异常");
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	        throw new RuntimeException("网络异常");
	    }
	}
}
