package com.calratro.videoapp.zgmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherListsStandInRowsSortedBySt() throws Exception {
		MainActivity main = AppRun.launch();

		// The first row's tag is empty, so its string ends with " | ".
		assertEquals(List.of("第二期 导师抢人 | 导师:张老师 | ", "第四期 学员故事 | 学员:周同学 | 最新",
				"第一期 盲选开场 | 导师:刘老师 王老师 | 热播中", "第三期 巅峰对决 | 导师:陈老师 李老师 | 独家全程版"),
				AppRun.rows((ListView) main.findViewById(R.id.listView)));
		// The loading dialog has been dismissed once the list arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The analytics stub only logs, so this log line shows that the app recorded the list
		// being shown.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
				.anyMatch(log -> log.msg.equals("onEvent listshowcount")));
	}

	@Test
	public void tagTextShrinksWithItsLength() throws Exception {
		ListView listView = AppRun.launch().findViewById(R.id.listView);
		float[] ratios = { 0, 1, 0.55f, 0.5f }; // tags of 0, 2, 3 and 5 characters
		for (int i = 0; i < ratios.length; i++) {
			AppRun.assertTag(AppRun.row(listView, i), ratios[i]);
		}
	}

	@Test
	public void recycledRowShowsItsOwnImage() throws Exception {
		ListView listView = AppRun.launch().findViewById(R.id.listView);
		AppRun.assertRecycledViewShowsItsOwnImage(listView, R.id.item_imageView,
				((MainListInfo) listView.getAdapter().getItem(1)).getImageUrl());
	}

	@Test
	public void leavingWhileLoadingClosesTheDialog() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(task -> {}); // the answers never come
		MainListInfo info = new MainListInfo();
		info.setImageUrl("http://appserver.example/img/1.png");
		for (ActivityController<?> screen : List.of(Robolectric.buildActivity(MainActivity.class),
				Robolectric.buildActivity(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
						DetailActivity.class).putExtra("info", info)))) {
			// Keeps the previous dialog so the next check can tell that this screen opened a new
			// one.
			Dialog loading = ShadowDialog.getLatestDialog();
			screen.setup();
			assertTrue(ShadowDialog.getLatestDialog() != loading && ShadowDialog.getLatestDialog().isShowing());
			loading = ShadowDialog.getLatestDialog();
			// Leaving while the request is still pending must dismiss the dialog.
			screen.pause().stop().destroy();
			assertFalse(loading.isShowing());
		}
	}

	@Test
	public void resumeWithinAMinuteAsksNothingAgain() throws Exception {
		MainActivity main = AppRun.launch();
		main.onPause();
		main.onResume();
		AppRun.settle(main);
		// Only the launch's request is logged under "aa"; a pause followed at once by a resume
		// adds none.
		assertEquals(1, ShadowLog.getLogsForTag("aa").size());
	}

	@Test
	public void withoutNetworkToastsAndAsksNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network AppUtility.isNetAvailable returns false, and "没有网络连接" is its
		// toast text.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity main = AppRun.launch();

		assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
		// No rows were loaded; only the ad footer counts.
		assertEquals(1, ((ListView) main.findViewById(R.id.listView)).getCount()); // the footer alone
		MainListInfo info = new MainListInfo();
		info.setImageUrl("http://appserver.example/img/1.png");
		// Clears the main screen's toast, so the next check sees the detail screen's own.
		ShadowToast.reset();
		AppRun.settle(Robolectric.buildActivity(DetailActivity.class,
				new Intent(app, DetailActivity.class).putExtra("info", info)).setup().get());
		assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
		// Neither screen logged a request or ever showed a loading dialog.
		assertTrue(ShadowLog.getLogsForTag("aa").isEmpty() && ShadowDialog.getLatestDialog() == null);
	}

	@Test
	public void adImagesDownloadTheApksOverHttps() throws Exception {
		MainActivity main = AppRun.launch();
		ListView listView = main.findViewById(R.id.listView);
		// The footer is the last adapter position.
		View footer = AppRun.row(listView, listView.getCount() - 1);
		footer.findViewById(R.id.guanggao_image).performClick();

		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The main screen's ad opens an https APK link as an ACTION_VIEW intent.
		assertEquals(Uri.parse("https://apphost.example/upload/videoapp.apk"), download.getData());
		AppRun.row(listView, 0).performClick();
		DetailActivity detail = AppRun.next(main, DetailActivity.class);
		detail.findViewById(R.id.guanggao_image).performClick();
		// The detail screen's ad opens a different APK link from the main screen's.
		assertEquals(Uri.parse("https://downloads.example/upload/app.apk"),
				shadowOf(detail).getNextStartedActivity().getData());
	}
}
