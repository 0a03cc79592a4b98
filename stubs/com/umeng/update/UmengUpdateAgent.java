// Stand-in for the Umeng update SDK (an update service, not rebuilt here): it logs the check and finds no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check: no update");
	}
}
