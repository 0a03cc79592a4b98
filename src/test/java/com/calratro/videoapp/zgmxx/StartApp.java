package com.calratro.videoapp.zgmxx;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the app and prints the main screen's rows once the list has loaded. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity main = AppRun.launch();
		System.out.println("== " + main.getTitle() + " ==");
		// Rows are printed as title | person | tag, without the ad footer.
		for (String row : AppRun.rows((ListView) main.findViewById(R.id.listView))) {
			System.out.println(row);
		}
	}
}
