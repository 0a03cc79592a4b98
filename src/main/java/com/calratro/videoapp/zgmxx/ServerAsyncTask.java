/*
 * Sends one form POST in the background and hands the raw reply text to onPostExecute, which
 * subclasses or callers supply. The form fields come from the map given to setTask, which must be
 * called before execute. The reply is read as bytes and decoded as UTF-8 only at the end.
 */
package com.calratro.videoapp.zgmxx;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 把表单字段POST到服务器,结果交给onPostExecute;请求失败时结果为空字符串
 */
public class ServerAsyncTask extends AsyncTask<String, Integer, String> {
	/**
	 * Read, not copied, when the task runs, so changing the map after execute changes what is
	 * sent.
	 */
	private HashMap<String, String> httpPostValue = null;

	public void setTask(Context context, HashMap<String, String> httpPostValue) {
		this.httpPostValue = httpPostValue;
	}

	@Override
	protected String doInBackground(String... params) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : httpPostValue.entrySet()) {
				// The "&" goes before every pair but the first; for fields method=getVideoList and
				// id=1 the body is "method=getVideoList&id=1", with the pairs in HashMap iteration
				// order.
				form.append(form.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(
					AppGlobal.SERVER_URL).openConnection();
			conn.setRequestMethod("POST");
			// Needed before getOutputStream so that the connection sends a request body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws an IOException here for error statuses such as 404, so
			// those replies also end in the empty-string result.
			InputStream inStrm = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which stops the loop.
			for (int n; (n = inStrm.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			inStrm.close();
			// The whole reply is decoded at once, so a multi-byte UTF-8 character split across two
			// 4096-byte reads still decodes correctly.
			return answer.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Only IOException is turned into ""; any other exception, such as a null form value,
			// is not caught here.
			return "";
		}
	}
}
