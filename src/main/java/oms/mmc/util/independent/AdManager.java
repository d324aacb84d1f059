/*
 * Shows one banner ad inside a LinearLayout of the given activity, found by the id passed to the
 * constructor. A Domob view is placed at once, while an AdMob banner loads in the background. Once
 * an ad arrives, the AdMob listener swaps that banner into the same layout. The field adview holds
 * whichever view is currently placed.
 */
package oms.mmc.util.independent;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdManager {

	
	static {
		DomobAdManager.setPublisherId("YOUR_DOMOB_PUBLISHER_ID");
		DomobAdManager.setIsTestMode(false);
	}
	
	private Activity mActivity;
	private View adview;
	private int adllId;
	public static String defaultId = "YOUR_ADMOB_PUBLISHER_ID";
	
	
	public AdManager(Activity activity, int llid){
		mActivity = activity;
		adllId = llid;
	}

	public void setggamAdView(){
		AdView ggamadview = new AdView(mActivity, AdSize.BANNER, defaultId);
		ggamadview.loadAd(new AdRequest());
		AdMobListener listener = new AdMobListener();
		ggamadview.setAdListener(listener);
	}
	
	public void setAdView() {

		setdmAdView();
		setggamAdView();

	}
	
	public void setdmAdView(){
		DomobAdView mbadview = new DomobAdView(mActivity);
		mbadview.setRequestInterval(30); 
		
		adview = mbadview;
		
		reLoadAdView();
	}
	
	/**
	 * Needs the activity's content to already hold a LinearLayout with adllId. Clearing it first
	 * keeps only one ad on screen, sized full width by 50 pixels.
	 */
	public void reLoadAdView(){
		LinearLayout ln = (LinearLayout) mActivity.findViewById(adllId);
		ln.removeAllViews();
		ln.addView(adview, 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 50));
	}
	
	private class AdMobListener implements AdListener {

        public void onDismissScreen(Ad arg0) {

        }
 
        public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

        }
 
        public void onLeaveApplication(Ad arg0) {
        }
 
        public void onPresentScreen(Ad arg0) {

        }
 
        public void onReceiveAd(	Ad arg0) {
        	// Skips the swap when this banner is already placed, so later ads from the same view
        	// are not added again.
        	if(adview != arg0){
	            adview = (View) arg0;
	            reLoadAdView();
            }
        }
    }
	
}
