package com.calratro.videoapp.zgmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	/** Clicks the main list's third row (by st: the stand-in's item 1, a "player" row) and opens what it starts. */
	private static DetailActivity openItemOne() throws Exception {
		MainActivity main = AppRun.launch();
		// Position 2 in the st-sorted list is "第一期 盲选开场", the title the detail screen is expected
		// to show.
		AppRun.row((ListView) main.findViewById(R.id.listView), 2).performClick();
		return AppRun.next(main, DetailActivity.class);
	}

	@Test
	public void rowOpensDetailListingAllItsVideos() throws Exception {
		DetailActivity detail = openItemOne();

		assertEquals("第一期 盲选开场", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		// A BitmapDrawable means the downloaded image has replaced whatever the view held before.
		assertTrue(((ImageView) detail.findViewById(R.id.video_imageView)).getDrawable() instanceof BitmapDrawable);
		MyGridView grid = detail.findViewById(R.id.gridView);
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) { // laid out cells: every row of the grid shows
			View cell = grid.getChildAt(i);
			cells.add(AppRun.text(cell, R.id.grid_nametext) + " " + AppRun.text(cell, R.id.grid_songtext) + " "
					+ AppRun.text(cell, R.id.tag_textView));
			assertTrue(((ImageView) cell.findViewById(R.id.grid_imageView)).getDrawable() instanceof BitmapDrawable);
		}
		// The first cell has an empty tag, so its string ends with the separating space.
		assertEquals(List.of("小王 《海阔天空》 ", "小李 《月亮代表我的心》 超清完整", "小张 《说散就散》 蓝光超清版"), cells);
	}

	@Test
	public void gridTagTextShrinksWithItsLength() throws Exception {
		MyGridView grid = openItemOne().findViewById(R.id.gridView);
		// A ratio of 0 expects the tag image INVISIBLE; here a 4-character tag expects 14 × 0.55 =
		// 7.7 and a 5-character one 7.0.
		float[] ratios = { 0, 0.55f, 0.5f }; // tags of 0, 4 and 5 characters
		for (int i = 0; i < ratios.length; i++) {
			AppRun.assertTag(grid.getChildAt(i), ratios[i]);
		}
	}

	@Test
	public void recycledCellShowsItsOwnImage() throws Exception {
		MyGridView grid = openItemOne().findViewById(R.id.gridView);
		// Item 1's image URL is the one the rebound cell must show at the end.
		AppRun.assertRecycledViewShowsItsOwnImage(grid, R.id.grid_imageView,
				((VideoInfo) grid.getAdapter().getItem(1)).getImageUrl());
	}

	@Test
	public void playerImageStartsVideoOfItsUrl() throws Exception {
		DetailActivity detail = openItemOne();
		detail.findViewById(R.id.video_imageView).performClick();

		VideoActivity video = AppRun.next(detail, VideoActivity.class);
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
		// The big image's click passes the entry's video URL to VideoActivity unchanged.
		assertEquals("http://appserver.example/video/1.mp4", player.getVideoURIString());
		// START means that start() was called on the view, so playback begins without a tap.
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
	}

	@Test
	public void webCellStartsWebViewOfItsUrl() throws Exception {
		DetailActivity detail = openItemOne();
		((MyGridView) detail.findViewById(R.id.gridView)).getChildAt(1).performClick();

		// Cell 1 (小李) starts WebViewActivity rather than VideoActivity.
		WebViewActivity web = AppRun.next(detail, WebViewActivity.class);
		WebView webView = web.findViewById(R.id.webView1);
		assertEquals("http://appserver.example/page/12.html", shadowOf(webView).getLastLoadedUrl());
		// A client is set, so the page's links open inside this WebView.
		assertNotNull(shadowOf(webView).getWebViewClient());
	}
}
