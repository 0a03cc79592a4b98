/*
 * Shows one entry passed in as the "info" parcelable extra: its title, its cover image and a grid
 * of related videos fetched from the server by its id. The cover comes from the shared bitmap
 * cache when present, otherwise from a GetImageAsyncTask that fills the cache. Tapping the cover
 * or a grid cell opens a player or a web view, depending on the "ot" value. The loading dialog is
 * shared by the fetch and onDestroy, and analytics events are sent on resume and on the download
 * action.
 */
package com.calratro.videoapp.zgmxx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends Activity {
	private ImageView videoImage = null;
	private TextView titleText = null;
	private MyGridView gridView = null;
	private GridViewAdapter adapter = null;
	private ProgressDialog progressDialog;
	private ArrayList<VideoInfo> list = null;
	private MainListInfo mainInfo;
	private AppGlobal appGlobal = null;
	private ScrollView view = null;
    // 添加广告的view
	private DomobAdView mAdview320x50;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_2_layout);
		// Every later step reads mainInfo, so the launching intent must carry a MainListInfo under
		// "info".
		this.mainInfo = getIntent().getParcelableExtra("info");
		this.appGlobal = (AppGlobal) getApplication();
		videoImage = (ImageView) findViewById(R.id.video_imageView);
		titleText = (TextView) findViewById(R.id.title_text);
		//视屏GridView列表
		gridView = (MyGridView) findViewById(R.id.gridView);
		adapter = new GridViewAdapter(this);
		
		// Results arrive later on the main thread, after onCreate returns, so starting the fetch
		// before the header is filled changes nothing on screen.
		getChinaVoiceList2(mainInfo.getId());

		titleText.setText(mainInfo.getTitleStr());
		// The key is derived from the image URL in the same way GetImageAsyncTask derives the key
		// it stores under, so both share cache entries.
		String picName = AppUtility.getImageMD5(mainInfo.getImageUrl());
		if (appGlobal.getBitmap(picName) != null) {
			Bitmap bmp = appGlobal.getBitmap(picName);
			videoImage.setImageBitmap(bmp);
		} else {
			GetImageAsyncTask task = new GetImageAsyncTask(videoImage,
					mainInfo.getImageUrl(), this);
			task.execute();
		}
		videoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// Any "ot" other than "player" falls back to the web view.
				if (mainInfo.getOt().equals("player")) {
					intent = new Intent(DetailActivity.this, VideoActivity.class);
				} else {
					intent = new Intent(DetailActivity.this,
							WebViewActivity.class);
				}
				intent.putExtra("videoUrl", mainInfo.getVideoUrl());
				intent.putExtra("id", mainInfo.getId());
				startActivity(intent);
			}
		});

		mAdview320x50 = (DomobAdView) findViewById(R.id.guanggao_view);
		// 设置广告监听器
		mAdview320x50.setAdEventListener(new DomobAdEventListener() {
			@Override
			public void onDomobAdOverlayPresented(DomobAdView adView) {
			}

			@Override
			public void onDomobAdOverlayDismissed(DomobAdView adView) {
			}

			@Override
			public void onDomobAdReturned(DomobAdView adView) {
			}

			@Override
			public void onDomobAdFailed(DomobAdView adView) {
			}

		});
	}

	/**
	 * 获取视频列表2
	 * 
	 * @param id
	 */
	public void getChinaVoiceList2(int id) {
		// With no network only a toast is shown and progressDialog stays null, which onDestroy
		// checks for.
		if (AppUtility.isNetAvailable(this, false)) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("method", "getChinaVoiceList2");
			hashMap.put("id", "" + id);
			ServerAsyncTask task = new ServerAsyncTask() {
				@Override
				protected void onPostExecute(String result) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						String rst = jsonObj.getString("r");
						list = new ArrayList<VideoInfo>();
						if (rst.equals("1")) {
							JSONArray jsonArray = jsonObj.getJSONArray("d");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonO = jsonArray.getJSONObject(i);
								VideoInfo info = new VideoInfo();
								info.setId(jsonO.getInt("i"));
								info.setImageUrl(jsonO.getString("p"));
								info.setVideoUrl(jsonO.getString("u"));
								info.setSt(jsonO.getInt("st"));
								info.setOt(jsonO.getString("ot"));
								info.setNameStr(jsonO.getString("t1"));
								info.setSongStr(jsonO.getString("t2"));
								info.setT3(jsonO.getString("t3"));
								
								list.add(info);
							}
							adapter.setData(list);
							gridView.setAdapter(adapter);
							progressDialog.dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(DetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					} finally {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			};
			task.setTask(this, hashMap);
			task.execute();
			// Creating the dialog after execute is still in time, because onPostExecute is posted
			// to this same main thread and cannot run until this method returns.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("加载中...");
			progressDialog.show();
		} else {
			Toast.makeText(this, "没有网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window if it closes while
		// loading.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "detailshowcount");
	}
	// 点击广告后下载应用
	public void guanggao(View v){
		MobclickAgent.onEvent(this, "detaildownloadcount");
	    AppUtility.downloadApK("https://downloads.example/upload/app.apk",this);
	}
}
