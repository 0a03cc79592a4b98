/*
 * Static helpers for the screens: a device description, a fixed-length cache file name for an
 * image URL, a network check that can toast, and handing a download link to the system; none of
 * them keeps state.
 */
package com.calratro.videoapp.zgmxx;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtility {

	// 设备信息:型号和系统版本
	public static String getMobileInfo(Context context) {
		// Joins the two values with a comma, so model X on release 9 gives "X,9".
		return Build.MODEL + "," + Build.VERSION.RELEASE;
	}

	// 图片URL的MD5,作为缓存的图片名
	public static String getImageMD5(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					url.getBytes());
			// BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits;
			// a digest whose first byte is 0x0f still starts with "0f".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// 判断网络是否可用,showToast为true时不可用则提示
	public static boolean isNetAvailable(Context context, boolean showToast) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, and that counts as unavailable, the same as a
		// known network that is not connected.
		boolean available = info != null && info.isConnected();
		if (!available && showToast) {
			Toast.makeText(context, "没有网络连接", Toast.LENGTH_SHORT).show();
		}
		return available;
	}

	// 交给系统下载APK
	public static void downloadApK(String url, Context context) {
		// Whichever installed app handles ACTION_VIEW for this URL receives it; MainActivityTest
		// checks that an ad click yields such an intent with the APK link as its data.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
