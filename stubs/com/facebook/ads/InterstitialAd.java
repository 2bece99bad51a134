// Stand-in for the Facebook Audience Network ad SDK, which is not served here: only what
// MainActivity calls, so that its ad code runs.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * With no ad server, a load always succeeds a moment later on the main thread, and showing the
 * ad only tells the listener that it is displayed.
 */
public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	/**
	 * The context and placement id are ignored; no request is made.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdLoaded(InterstitialAd.this);
			}
		});
	}

	public void show() {
		listener.onInterstitialDisplayed(this);
	}
}
