/* Stand-in for the Domob ad SDK, which no registry here serves: an empty banner view that loads no ad. */
package cn.domob.android.ads;

import android.app.Activity;
import android.view.View;

public class DomobAdView extends View {
	public DomobAdView(Activity activity) {
		super(activity);
	}

	public void setRequestInterval(int seconds) {
	}
}
