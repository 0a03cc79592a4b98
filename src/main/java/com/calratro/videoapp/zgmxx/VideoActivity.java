/*
 * Plays, with on-screen controls, the video whose URL comes in the Intent extra "videoUrl",
 * starting as soon as the screen is created.
 */
package com.calratro.videoapp.zgmxx;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放videoUrl的视频
 */
public class VideoActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_layout);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		// A missing extra gives null, and Uri.parse throws on null, so the starting intent must
		// carry "videoUrl".
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
		videoView.start();
	}
}
