/*
 * Application-wide state: an in-memory bitmap cache keyed by image name, filled by image tasks and
 * read by adapters and activities, plus a device string set once in onCreate.
 */
package com.calratro.videoapp.zgmxx;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.Hashtable;

public class AppGlobal extends Application {
	/**
	 * Hashtable is synchronized, so puts from background tasks and gets on the UI thread can share
	 * it; it rejects null keys and values.
	 */
	private Hashtable<String, Bitmap> imageHash;
	public static final String SERVER_URL = "http://appserver.example/api/mxx_apiforard.php";
	public static final String MAGIC_STR = "MAGIC_STR_PLACEHOLDER";
	public static final String VERSION = "1.0";
	public static final String IMAGE_PATH = "/videoapp/image";
	private String device = null;

	public void onCreate() {
		super.onCreate();
		imageHash = new Hashtable<String, Bitmap>();
		device = AppUtility.getMobileInfo(this);
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public Bitmap getBitmap(String str) {
		return imageHash.get(str);
	}

	public void putBitmap(String picName, Bitmap bitMap) {
		imageHash.put(picName, bitMap);
	}
}
