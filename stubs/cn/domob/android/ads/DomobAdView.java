// Stand-in for the Domob ad SDK's banner view (an ad service, not rebuilt here): it serves no ad and tells its
// listener so.
package cn.domob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DomobAdView extends View {

	public DomobAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdEventListener(DomobAdEventListener listener) {
		listener.onDomobAdFailed(this);
	}
}
