package com.calratro.videoapp.zgmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GetImageAsyncTaskTest {
	private static final String URL = "http://appserver.example/img/2.png";

	@Test
	public void downloadedImageIsKeptAndItsFileServesANewRun() throws Exception {
		AppRun.waitForServer();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A bare Activity shows no app screen, so the only request made is this task's own.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppGlobal app = (AppGlobal) activity.getApplication();

		Bitmap downloaded = load(activity);
		assertEquals(100, downloaded.getWidth());
		// The memory cache holds the very bitmap that was shown, under the key the test expects
		// for URL.
		assertEquals(downloaded, app.getBitmap("3ad6dfd44fa1b32d2aea8c97f53d6213"));
		File file = new File(Environment.getExternalStorageDirectory(),
				"videoapp/image/3ad6dfd44fa1b32d2aea8c97f53d6213");
		assertTrue(file.isFile());

		app.onCreate(); // a new run: nothing kept in memory, and the server out of reach
		String port = System.getProperty("http.proxyPort");
		// Port 1 has no proxy, so any network attempt by the second load fails.
		System.setProperty("http.proxyPort", "1");
		try {
			assertEquals(100, load(activity).getWidth());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	private static Bitmap load(Activity activity) {
		// A new view each time, so the second check cannot see the first load's drawable.
		ImageView view = new ImageView(activity);
		new GetImageAsyncTask(view, URL, activity).execute();
		// Delivers the task's result, which was posted to the main looper, to the view.
		AppRun.settle(activity);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
