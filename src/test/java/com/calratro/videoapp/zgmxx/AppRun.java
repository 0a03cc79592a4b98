package com.calratro.videoapp.zgmxx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app under Robolectric as a phone does, against the content server stand-in (stubs/server). */
final class AppRun {

	/** Starts the activity that the manifest gives the launcher, once the stand-in answers, and lets its tasks finish. */
	static MainActivity launch() throws Exception {
		// Without this, a connection refused on the first request would turn the list reply into
		// an empty string and the screen would stay empty.
		waitForServer();
		// Each task's background work now runs at execute, but its onPostExecute is still posted
		// to the main looper, which settle then runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context app = RuntimeEnvironment.getApplication();
		// This is the intent for the manifest's MAIN/LAUNCHER activity; it is null if there is
		// none, which would fail on the next line.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible; the cast fails if
		// the launcher is not MainActivity.
		return (MainActivity) settle(Robolectric.buildActivity(launcher, intent).setup().get());
	}

	/** Starts the activity that {@code from} asked for last, checking that it is {@code type}. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Each call takes one intent off the queue of started activities; it returns null if
		// nothing was started, so the check below then throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return settle(Robolectric.buildActivity(type, intent).setup().get());
	}

	static <T extends Activity> T settle(T activity) {
		// Runs everything posted to the main looper so far, such as task results, and returns the
		// same activity so calls can be chained.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	static View row(ListView listView, int position) {
		// Passing null as convertView builds a fresh view for the position, independent of what is
		// laid out on screen; footers come last, so count - 1 is the ad footer.
		return listView.getAdapter().getView(position, null, listView);
	}

	/** The main list's rows as the screen shows them: title | person | tag. */
	static List<String> rows(ListView listView) {
		List<String> rows = new ArrayList<>();
		// getCount includes footers, so with 4 rows and 1 footer the count is 5 and the loop reads
		// positions 0 to 3 only.
		for (int i = 0; i < listView.getCount() - listView.getFooterViewsCount(); i++) {
			View row = row(listView, i);
			rows.add(text(row, R.id.title_text) + " | " + text(row, R.id.text_view1) + " | "
					+ text(row, R.id.tag_textView));
		}
		return rows;
	}

	/** A row's or cell's tag: hidden where {@code ratio} is 0, else its text at that part of the layout's 14sp. */
	static void assertTag(View item, float ratio) {
		// Hidden means INVISIBLE, not GONE, so the tag still keeps its space in the layout.
		assertEquals(ratio == 0 ? View.INVISIBLE : View.VISIBLE, item.findViewById(R.id.tag_imageView).getVisibility());
		if (ratio > 0) {
			// getTextSize is in pixels, which equal sp at Robolectric's default density; a ratio
			// of 0.55 expects 7.7.
			assertEquals(14 * ratio, ((TextView) item.findViewById(R.id.tag_textView)).getTextSize(), 0.01);
		}
	}

	/**
	 * Binds a view to position 0 and rebinds it to position 1 while both images load again: it drops position 0's
	 * image at once, and shows position 1's ({@code secondUrl}) at the end though position 0's task ends last.
	 */
	static void assertRecycledViewShowsItsOwnImage(AdapterView<?> parent, int imageId, String secondUrl) {
		Adapter adapter = parent.getAdapter();
		View view = adapter.getView(0, null, parent);
		ImageView image = view.findViewById(imageId);
		Bitmap first = ((BitmapDrawable) image.getDrawable()).getBitmap();
		AppGlobal app = (AppGlobal) parent.getContext().getApplicationContext();
		// Once both rebinds below have run, the task that finishes last belongs to position 0, and
		// the assertion checks that it does not win.
		app.onCreate(); // nothing kept in memory: each bind starts a task
		List<Runnable> tasks = new ArrayList<>();
		// Tasks are queued rather than run, so the view is rebound while both loads are still
		// pending; this executor stays in place for the rest of the test.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		adapter.getView(0, view, parent);
		adapter.getView(1, view, parent);
		assertNotSame(first, ((BitmapDrawable) image.getDrawable()).getBitmap());
		// Reversed, the task for position 0 runs after the one for position 1.
		Collections.reverse(tasks);
		tasks.forEach(Runnable::run);
		shadowOf(getMainLooper()).idle();
		// assertSame needs the very bitmap held in the cache under the second URL's key, not an
		// equal copy.
		assertSame(app.getBitmap(AppUtility.getImageMD5(secondUrl)), ((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void waitForServer() throws InterruptedException {
		// At most 300 tries 100 ms apart, about 30 s; after that it returns without failing, and
		// the tests then fail on the missing data.
		for (int tries = 0; tries < 300; tries++) {
			try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("http.proxyPort"))) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
	}
}
