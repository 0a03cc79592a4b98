/*
 * Shows, in a WebView, the page whose URL comes in the Intent extra "videoUrl", the same key that
 * VideoActivity reads.
 */
package com.calratro.videoapp.zgmxx;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在WebView中打开videoUrl,点开的网页也留在其中
 */
public class WebViewActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new WebViewClient());
		// Loads the page once, at creation; DetailActivityTest reads it back as the WebView's last
		// loaded URL.
		webView.loadUrl(getIntent().getStringExtra("videoUrl"));
	}
}
