/*
 * Shows a list of videos from the server, with a banner ad and an app-download button. onResume
 * calls getChinaVoiceList at most once a minute. That method posts a "getVideoList" request
 * through ServerAsyncTask and shows a spinner. The reply handler turns the JSON into MainListInfo
 * items and hands them to the adapter. The progressDialog field is shared by the request start,
 * the reply handler and onDestroy, and each of them may dismiss it.
 */
package com.calratro.videoapp.zgmxx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private ListView listView = null;
	private ProgressDialog progressDialog;
	/**
	 * Time of the last list request in milliseconds; starting at 0 means the first onResume always
	 * loads.
	 */
	private long refreshTime = 0;
	private ArrayList<MainListInfo> list = new ArrayList<MainListInfo>();
	private ListViewAdapter adapter = null;
	private DomobAdView mAdview320x50;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.update(this);
		setContentView(R.layout.listview_layout);
		listView = (ListView) findViewById(R.id.listView);// 主界面的视频列表
		adapter = new ListViewAdapter(this);
		View myPanel = getLayoutInflater().inflate(R.layout.listview_footer,
				null); // 列表底部的布局
		listView.addFooterView(myPanel);
		listView.setAdapter(adapter);

		mAdview320x50 = (DomobAdView) findViewById(R.id.guanggao_view);// 多盟广告的视图
		// Only ad-returned and overlay-presented events are sent to analytics; dismissal and
		// failure are ignored.
		mAdview320x50.setAdEventListener(new DomobAdEventListener() {
			@Override
			public void onDomobAdReturned(DomobAdView arg0) {
				MobclickAgent.onEvent(MainActivity.this, "listADShow");
			}

			@Override
			public void onDomobAdOverlayPresented(DomobAdView arg0) {
				MobclickAgent.onEvent(MainActivity.this, "listADClick");
			}

			@Override
			public void onDomobAdOverlayDismissed(DomobAdView arg0) {
			}

			@Override
			public void onDomobAdFailed(DomobAdView arg0) {
			}
		});
	}

	// 页面恢复时统计并按需刷新列表
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "listshowcount");
		long nowTime = System.currentTimeMillis();// 获取当前系统时间
		// Example: a resume 30000 ms after a load skips it, while one at 61000 ms reloads.
		// refreshTime is set even when there is no network, so the next attempt waits another
		// minute.
		if (nowTime - refreshTime > 60000) {// 距上次刷新超过一分钟
			getChinaVoiceList();
			refreshTime = nowTime;
		}
	}

	// 页面请求服务器然后获取视频列表信息并显示出来
	public void getChinaVoiceList() {
		if (AppUtility.isNetAvailable(this, false) == false) {// 判断网络是否可用
			Toast.makeText(MainActivity.this, "没有网络连接", Toast.LENGTH_SHORT)
					.show();
		} else {// 联网请求数据，然后数据解析
			HashMap<String, String> httpPostValue = new HashMap<String, String>();
			httpPostValue.put("method", "getVideoList");
			ServerAsyncTask serverAsyncTask = new ServerAsyncTask() {
				// Runs on the UI thread once the request ends, so progressDialog has already been
				// assigned below by then.
				protected void onPostExecute(String result) {
					Log.d("aa", result);
					try {
						JSONObject jsonObj = new JSONObject(result);
						String rst = jsonObj.getString("r");
						// The list is replaced before r is checked. On a reply other than "1" the
						// field holds an empty list while the adapter keeps showing its old data.
						list = new ArrayList<MainListInfo>();
						// 服务器返回的结果有相关信息
						if (rst.equals("1")) {
							JSONArray jsonArray = jsonObj
									.getJSONArray("d");// JSON数据解析
							// Every element must have all the read keys. A missing or mistyped key
							// throws JSONException, which drops the whole reply and shows the
							// failure toast.
							for (int i = 0; i < jsonArray
									.length(); i++) {
								JSONObject jsonO = jsonArray
										.getJSONObject(i);
								MainListInfo info = new MainListInfo();
								info.setId(jsonO.getInt("i"));
								info.setImageUrl(jsonO
										.getString("p"));
								info.setVideoUrl(jsonO
										.getString("u"));
								info.setSt(jsonO.getInt("st"));
								info.setOt(jsonO
										.getString("ot"));
								info.setTitleStr(jsonO
										.getString("t1"));
								info.setT2(jsonO
										.getString("t2"));
								info.setNameStr(jsonO
										.getString("t"));
								info.setT3(jsonO
										.getString("t3"));
								list.add(info);
							}
							adapter.setData(list);// 适配器加载
							adapter.notifyDataSetChanged();// 适配器自动更新加载
							progressDialog.dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MainActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					} finally {
						// Closes the spinner for non-"1" replies and parse failures; the isShowing
						// check skips a second dismiss after the success path.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}

			};
			serverAsyncTask.setTask(this, httpPostValue);
			serverAsyncTask.execute();

			// The dialog is created after execute. This still works because onPostExecute cannot
			// run before this method returns on the UI thread.
			progressDialog = new ProgressDialog(this);// 新建ProgressDialog
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
			progressDialog.setMessage("加载中...");
			progressDialog.show();
		}

	}

	// App被切换到后台的时候调用onPause方法,调用onPause方法前先调用onResume方法
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Null when no request was ever started, for example while offline.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	// 下载APP
	public void guanggao(View v) {
		// Logs the download event, then passes the fixed APK location to AppUtility.downloadApK.
		MobclickAgent.onEvent(this, "downloadcount");
		AppUtility.downloadApK(
				"https://apphost.example/upload/videoapp.apk", this);
	}
}
