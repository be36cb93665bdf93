/*
 * Downloads an APK from a URL into Constants.DIR, shows its progress in a notification, and when
 * done offers and starts installation. A start intent supplies url, name and icon. onStartCommand
 * builds the target path, rejects paths outside that directory and calls downAPP. downAPP starts a
 * thread that streams the file to disk, plus a Timer that posts to mHandler every second so the
 * progress is redrawn from the file's current length. When the thread ends it posts
 * HANDLER_LOADED; the handler then stops the timer, shows success or failure, removes the url from
 * downloadingUrl and stops the service.
 */
package com.dorviria.www.other;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.loading.LoadingActivity;
import com.dorviria.www.utils.CmdUtil;
import com.my.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UpdataLoaderService extends Service {

	private String url;
	private String version;
	private String filePath;
	private String nameStr;
	private String iconImg;

	/**
	 * Expected length in bytes. It starts as the "size" extra (0 when absent) and is replaced by
	 * the server's content length, -1 when unknown, once the download thread connects.
	 */
	private long size;

	private Notification notification = null;
	private NotificationManager manager = null;

	private boolean tag = true;
	
	/**
	 * Non-null while a download runs; onStartCommand uses it to ignore further requests.
	 */
	private Timer mTimer;

	static final int BUF_SIZE = 2048;
	/**
	 * Shared by all instances: a url is added when its download starts and removed once the
	 * handler handles HANDLER_LOADED.
	 */
	public static ArrayList<String> downloadingUrl = new ArrayList<String>();

	static final int HANDLER_LAODING = 0;
	static final int HANDLER_LOADED = 2;
	
	
	/**
	 * Created while the service is constructed, so its messages run on the main thread's looper,
	 * letting the Timer and download threads hand notification work to it.
	 */
	Handler mHandler=new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if (msg.what==HANDLER_LAODING) {
				sendLoadingProgress();
			}else if (msg.what==HANDLER_LOADED) {
				sendLoadedState();
				downloadingUrl.remove(url);
				stopSelf();
			}
		};
	};
	
	private void sendLoadingProgress() 
	{
		File file = new File(filePath);
		long totalSize = 0;
		if (file.exists()) {
			totalSize = file.length();
		}

		// Only the first progress notification plays the default sound; later updates clear
		// defaults so the once-per-second refresh stays silent.
		if (notification == null) {
			notification = new Notification(R.drawable.ic_launcher, "开始下载"
					+ nameStr, System.currentTimeMillis());
			notification.defaults = Notification.DEFAULT_SOUND;
		} else {
			notification.defaults = 0;
		}
		Intent intent = new Intent();
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);

		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.notification_for_downloadservice_view);
		// Progress is bytes on disk over expected size, e.g. 500,000 of 2,000,000 gives 0.25 and a
		// bar at 25.
		float percent = totalSize / (float) size;
		rv.setProgressBar(R.id.progress, 100, (int) (percent * 100), false);
		Bitmap img = BasisApp.imageLoader.loadImageSync(iconImg);
		if (img == null) {
			rv.setImageViewResource(R.id.update_img, R.drawable.ic_launcher);
		} else {
			rv.setImageViewBitmap(R.id.update_img, img);
		}
		rv.setTextViewText(R.id.update_text, "下载进度  "
				+ (int) (percent * 100) + "%");
		notification.contentView = rv;
		notification.contentIntent = pi;
		// Every notify uses the same id, so each update replaces the previous notification rather
		// than adding another.
		manager.notify(R.drawable.ic_launcher, notification);
	}

	/**
	 * A file counts as complete when its length equals size, or when size is negative (unknown)
	 * and the file is non-empty; a file longer than a known size is deleted, e.g. size 1000 with
	 * 1200 bytes on disk.
	 */
	private boolean isDownloaded(long size) {

		File file = new File(filePath);
		if (file.exists()) {
			if (file.length() == size || (size < 0 && file.length() > 0)) {
				return true;
			} else if (size >= 0 && file.length() > size) {
				file.delete();
			}
		}
		return false;
	}

	private void sendLoadedState() 
	{
		// Cancelling the timer first stops any later progress message from redrawing the bar over
		// the final state.
		mTimer.cancel();
		mTimer = null;
		boolean success = isDownloaded(size);
		notification.defaults = Notification.DEFAULT_SOUND;
		
		PendingIntent pi=null;
		// On success a tap opens the APK with the package-archive type; on failure it relaunches
		// LoadingActivity as the launcher entry.
		if (success) 
		{
			Intent appIntent = new Intent();
			appIntent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";
			appIntent.setDataAndType(Uri.fromFile(new File(filePath)),
					type);
			
			String line = " chmod 705  " + filePath;	
			CmdUtil.exec(line);
			
			pi = PendingIntent.getActivity(this, 0, appIntent, 0);
		} 
		else 
		{
			Intent appIntent=new Intent(Intent.ACTION_MAIN);
			appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(getPackageName(), LoadingActivity.class.getName());
			appIntent.setComponent(cn); 
			pi = PendingIntent.getActivity(this, 0, appIntent, 0); 
		}

		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.notification_for_downloadservice_view);
		rv.setProgressBar(R.id.progress, 100, 100, false);
		rv.setTextViewText(R.id.update_text, success ? "下载成功！" : "下载失败！");
		notification.contentView = rv;
		notification.contentIntent = pi;
		// FLAG_AUTO_CANCEL removes the final notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(R.drawable.ic_launcher, notification);
		
		if (success) {
			installApk();
		}
	}

	private void installApk() 
	{
		File apkfile = new File(filePath);
		if (!apkfile.exists()) 
		{
			return;
		}
		// Makes the file readable and executable by all users before the installer is asked to
		// open it.
		String line = "chmod 755 " + filePath;
		try {
			Runtime.getRuntime().exec(line);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A service is not an activity, so starting one from here requires FLAG_ACTIVITY_NEW_TASK.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		startActivity(i);
	}

	/**
	 * Puts no "size" extra, so size starts at 0 until the connection reports a length.
	 */
	public static void DownloadAndShowNotifition(Context mContext, String name,
			String url, String iconImg) {
		Intent serIntent = new Intent(mContext, UpdataLoaderService.class);
		serIntent.putExtra("name", name);
		serIntent.putExtra("url", url);
		serIntent.putExtra("iconImg", iconImg);
		mContext.startService(serIntent);
	}
	
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// A null intent, as delivered when the system restarts the service, is ignored.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		
		if (mTimer != null) {
			return super.onStartCommand(intent, flags, startId);
		}
		url = intent.getStringExtra("url");
		nameStr = intent.getStringExtra("name");
		iconImg = intent.getStringExtra("iconImg");
		
		size = intent.getLongExtra("size", 0);
		filePath = Constants.DIR + nameStr + ".apk";
		// Canonical paths collapse ".." and links, so a name such as "../x" that resolves outside
		// Constants.DIR stops the service without downloading.
		if (!isInDownloadDir(filePath)) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		LogUtil.i("url=" + url + "   filePath=" + filePath);
		downAPP();
		return super.onStartCommand(intent, flags, startId);
	}

	private static boolean isInDownloadDir(String path) {
		try {
			// The base is the parent of a file named ".apk" under Constants.DIR, the folder every
			// valid target must sit directly in.
			File base = new File(Constants.DIR + ".apk").getCanonicalFile().getParentFile();
			File parent = new File(path).getCanonicalFile().getParentFile();
			return base != null && base.equals(parent);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Linear scan of the shared list; url must be non-null here.
	 */
	boolean isUrlDownloading() {
		int count = downloadingUrl.size();
		for (int i = 0; i < count; i++) {
			if (url.equals(downloadingUrl.get(i))) {
				return true;
			}
		}
		return false;
	}

	void downAPP() 
	{
		downloadingUrl.add(url);
		
		manager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		
		mTimer = new Timer();
		// The task fires at once and then every 1000 ms on the Timer's own thread, and only posts
		// a message, so the notification is changed on the handler's thread.
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				mHandler.sendEmptyMessage(HANDLER_LAODING);
			}
		}, 0, 1000);
		
		Thread thread = new Thread() 
		{
			@Override
			public void run() 
			{
				super.run();
				File file = new File(filePath);
				// Any earlier file is removed so progress counts only bytes written by this
				// download.
				if (file.exists()) {
					file.delete();
				}
				// With no url there is nothing to fetch; HANDLER_LOADED is posted at once and the
				// handler reports failure because no file exists.
				if (url == null) {
					mHandler.sendEmptyMessage(HANDLER_LOADED);
					return;
				}
				FileOutputStream fos = null;
				try {
					URL mUrl = new URL(url);
					int count = -1;

					URLConnection conn = mUrl.openConnection();
					size = conn.getContentLength();

					if (isDownloaded(size)) {
						mHandler.sendEmptyMessage(HANDLER_LOADED);
						return;
					}

					InputStream in = conn.getInputStream();
					// Creates Constants.DIR and any missing parents before the stream is opened.
					file.getParentFile().mkdirs();
					fos = new FileOutputStream(filePath);
					byte[] buf = new byte[BUF_SIZE];
					// Copies in BUF_SIZE chunks until read returns -1 at end of stream.
					while ((count = in.read(buf)) != -1) 
					{
						fos.write(buf, 0, count);
					}
					
					
				} catch (Exception e) {
					// A failed download deletes the partial file, so the handler's isDownloaded
					// check reports failure.
					if (file.exists()) {
						file.delete();
					}
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Runs on completion, on errors and on the early return above, so each of
					// these exits posts a final message to the handler.
					mHandler.sendEmptyMessage(HANDLER_LOADED);
				}
			}
		};
		thread.start();
	}
}
