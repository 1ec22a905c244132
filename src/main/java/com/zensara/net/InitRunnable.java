package com.zensara.net;

import com.zensara.Jni.JniHelper;

import java.io.File;

/**
 * The download manager's start-up task: removes the "._tmp" files that interrupted downloads left
 * in the app's files dir.
 */
class InitRunnable implements Runnable{
	
	final DownloadManager manager;
	
	InitRunnable(DownloadManager manager)
	{
		this.manager=manager;
	}
	
	@Override
	public void run()
	{
		clearTempFiles(JniHelper.instance().getFilesDir());
	}
	
	private void clearTempFiles(File dir)
	{
		File[] files=dir.listFiles();
		if(files==null)
		{
			return;
		}
		for(File file: files)
		{
			if(file.isDirectory())
			{
				clearTempFiles(file);
			}
			else if(file.getName().endsWith("._tmp"))
			{
				file.delete();
			}
		}
	}
}
