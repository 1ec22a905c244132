/*
 * Downloads one URL on a pool thread into a directory, relative paths being taken under the app's
 * files dir. Bytes go first to a "._tmp" file beside the target, which is renamed to the final
 * name only after the whole body is written, so an interrupted download leaves no partial file
 * under the final name. The outcome goes through the manager, which passes the download URL, not
 * the saved path, to native code.
 */
package com.zensara.net;

import android.util.Log;

import com.zensara.Jni.JniHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadRunnable implements Runnable{
	
		private final String url;
		private final String savePath;
		
		final DownloadManager manager;
		
		DownloadRunnable(DownloadManager manager,String url,String dir)
		{
			this.manager=manager;
			this.url=url;
			this.savePath=dir;
			
		}
		
		@Override
		public void run()
		{
			HttpURLConnection conn=null;
			InputStream inputStream=null;
			FileOutputStream outputStream=null;
			try
			{
				URL address=new URL(this.url);
				conn=(HttpURLConnection) address.openConnection();
				conn.connect();
				inputStream=conn.getInputStream();
				
				String targetDir=savePath;
				if(!targetDir.startsWith("/"))
				{
					targetDir=JniHelper.instance().getFilesDir().getAbsolutePath()+"/"+targetDir;
				}
				File dirFile=new File(targetDir);
				if(!dirFile.exists())
				{
					// mkdir creates only the last directory level, so the parent of the target dir
					// must already exist.
					dirFile.mkdir();
				}
				
				String targetFile=targetDir+this.manager.getFileName(this.url);
				String tempPath=targetFile+"._tmp";
				
				
				new File(tempPath).deleteOnExit();
				

				File tempFile=new File(tempPath);
				outputStream=new FileOutputStream(tempFile);
				byte[] copyBuffer =new byte[1024];
				int count=0;
				// read returns -1 at end of stream; the loop also stops on a 0-byte read.
				while( (count=inputStream.read(copyBuffer))>0)
				{
					
					outputStream.write(copyBuffer, 0, count);
				}
				outputStream.close();
				inputStream.close();
				
				Log.i("targetFile",targetFile);
				
				new File(targetFile).deleteOnExit();
				
				tempFile.renameTo(new File(targetFile));
				
				this.manager.notifySuccess(this.url);
			}
			catch (Exception e) {
				e.printStackTrace();
				this.manager.notifyFailed(this.url);//回调失败
			}
			finally
			{
				//a failed read or write leaves nothing open
				try { if(outputStream!=null) outputStream.close(); } catch (Exception e) { }
				try { if(inputStream!=null) inputStream.close(); } catch (Exception e) { }
				if(conn!=null) conn.disconnect();
			}
			
			
			
		}
}
