/* Stand-in for the AdMogo ad SDK, which no registry here serves: an empty banner layout that loads no ad. */
package com.admogo;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdMogoLayout extends FrameLayout {
	public AdMogoLayout(Activity activity, String key) {
		super(activity);
	}
}
