/* Stand-in for the AdMob ad SDK, which no registry here serves: an empty banner view that loads no ad. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * This setAdListener keeps no listener, so no ad event ever reaches it, unlike the AdMob SDK.
	 */
	public void setAdListener(AdListener listener) {
	}
}
