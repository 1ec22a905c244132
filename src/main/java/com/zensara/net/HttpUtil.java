package com.zensara.net;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {
	
	private static String readStream(InputStream paramInputStream) throws IOException
	{
		byte[] buffer=new byte[512*10];
		int offset=0;
		try
		{
			while(true)
			{
				int count;
				try
				{
					count=paramInputStream.read(buffer, offset, buffer.length-offset);
					if(count<0)
					{
						break;
					}
					offset=offset+count;
					byte[] buffer2=new byte[offset+512*10];	
					System.arraycopy(buffer, 0, buffer2, 0, offset);
					buffer=buffer2;
				}
				catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
				
		}
		finally{
			if(paramInputStream!=null)
			{
				try
				{
					paramInputStream.close();
				}
				catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return new String(buffer,0,offset,"UTF-8");
	}
	
	public static String postForm(String url,String postParam,int timeoutSeconds)
	{
		String result = "";
		try
		{
			URL url2=new URL(url);
			HttpURLConnection urlConnection=(HttpURLConnection) url2.openConnection();
			
			if(timeoutSeconds>0)
			{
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
