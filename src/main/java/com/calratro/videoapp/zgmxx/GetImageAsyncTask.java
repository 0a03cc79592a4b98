/*
 * Loads one image into an ImageView through two cache levels: first a file on external storage
 * named by the URL's hash, then the network. doInBackground either decodes that file or downloads
 * and decodes the stream, and it returns STORE_NET_IMG only on the network path. onPostExecute
 * then writes a downloaded bitmap to disk as PNG and adds it to the shared memory cache. It shows
 * the bitmap only if the view's tag still holds this URL.
 */
package com.calratro.videoapp.zgmxx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GetImageAsyncTask extends AsyncTask<String, Integer, String> {
	private Context context = null;
	private ImageView imageView = null;
	private AppGlobal appGlobal = null;
	private Bitmap bmp = null;
	private String imgUrl = null;
	private String picName = null;
	public static final String STORE_NET_IMG = "Store_Image";

	private String imageDir = null;

	public GetImageAsyncTask(ImageView imageView, String imgUrl, Context context) {
		this.context = context;
		this.imageView = imageView;
		appGlobal = (AppGlobal) ((Activity) context).getApplication();
		picName = AppUtility.getImageMD5(imgUrl);
		this.imgUrl = imgUrl;
		// onPostExecute compares against this tag, so a recycled view that a later request has
		// retagged ignores this result.
		imageView.setTag(imgUrl);// 视图被复用时只显示最后请求的图片
		imageDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + AppGlobal.IMAGE_PATH;
	}

	@Override
	protected String doInBackground(String... params) {
		String imgFilename = imageDir + "/" + picName;
		File file = new File(imgFilename);
		// 如果图片已经存在与SD卡中
		if (file.exists()) {
			bmp = BitmapFactory.decodeFile(imgFilename);
			return "OK";
		} else {
			URL url = null;
			try {
				url = new URL(imgUrl);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				// A malformed URL returns with bmp still null, so nothing is stored or shown.
				return "OK";
			}
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				InputStream inStrm = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(inStrm);
				if (bmp != null) {
					appGlobal.putBitmap(picName, bmp);
				}
				inStrm.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Returned even when the download failed; onPostExecute checks bmp before saving.
			return STORE_NET_IMG;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals(STORE_NET_IMG)) {
			if (bmp != null) {
				String imgFilename = imageDir + "/" + picName;
				new File(imageDir).mkdirs();
				try {
					FileOutputStream fos = new FileOutputStream(imgFilename);
					bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (bmp != null) {
			if (appGlobal.getBitmap(picName) == null) {
				appGlobal.putBitmap(picName, bmp);
			}
			if (imgUrl.equals(imageView.getTag())) {
				imageView.setImageBitmap(bmp);
			}
		}
		super.onPostExecute(result);
	}
}
