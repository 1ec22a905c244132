/*
 * Sends a form-encoded POST and returns the whole reply decoded as UTF-8. URL and I/O errors come
 * out as a RuntimeException, which callers catch as a failed request.
 */
package com.zensara.net;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {
	
	private static String readStream(InputStream inputStream) throws IOException
	{
		// The buffer always keeps 5120 free bytes after the data: after a first read of 3000 bytes
		// it is regrown to 8120 bytes.
		byte[] buffer=new byte[512*10];
		int offset=0;
		try
		{
			while(true)
			{
				int count;
				try
				{
					count=inputStream.read(buffer, offset, buffer.length-offset);
					if(count<0)
					{
						break;
					}
					offset=offset+count;
					byte[] larger=new byte[offset+512*10];	
					System.arraycopy(buffer, 0, larger, 0, offset);
					buffer=larger;
				}
				catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
				
		}
		finally{
			if(inputStream!=null)
			{
				try
				{
					inputStream.close();
				}
				catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		// Decoding once at the end keeps multi-byte characters split across reads intact.
		return new String(buffer,0,offset,"UTF-8");
	}
	
	public static String postForm(String url,String postParam,int timeoutSeconds)
	{
		String result = "";
		try
		{
			URL address=new URL(url);
			HttpURLConnection urlConnection=(HttpURLConnection) address.openConnection();
			
			// A timeout of zero or less leaves the connection's default timeouts in place.
			if(timeoutSeconds>0)
			{
				// These system properties apply to the whole process, not only this connection.
				System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(timeoutSeconds*1000));
				System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(timeoutSeconds*1000));
				urlConnection.setConnectTimeout(timeoutSeconds*1000);
				urlConnection.setReadTimeout(timeoutSeconds*1000);
			}
			
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setAllowUserInteraction(false);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			
			BufferedWriter writer=new BufferedWriter(
					new OutputStreamWriter(urlConnection.getOutputStream()));
			writer.write(postParam);
			writer.flush();
			writer.close();
			// getInputStream throws IOException for error statuses such as 404, so those also end
			// in the RuntimeException.
			result=readStream(urlConnection.getInputStream());
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new RuntimeException("网络异常");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("网络异常");
		}
		
		return result;
	}
}
