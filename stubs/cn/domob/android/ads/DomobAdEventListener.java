// Stand-in for the Domob ad SDK's banner listener: the callbacks the app implements.
package cn.domob.android.ads;

public interface DomobAdEventListener {
	void onDomobAdReturned(DomobAdView adView);

	void onDomobAdOverlayPresented(DomobAdView adView);

	void onDomobAdOverlayDismissed(DomobAdView adView);

	void onDomobAdFailed(DomobAdView adView);
}
