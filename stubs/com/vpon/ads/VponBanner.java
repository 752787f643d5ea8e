/*
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt here). It lets
 * HistoryFragment's code run: it is an empty, zero-height view that loads and shows no ad.
 */
package com.vpon.ads;

import android.content.Context;
import android.view.View;

public class VponBanner extends View {

	public VponBanner(Context context, String adUnitId, VponAdSize size, VponPlatform platform) {
		super(context);
	}

	public void loadAd(VponAdRequest request) {
	}

	public void destroy() {
	}
}
