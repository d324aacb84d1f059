/*
 * Robolectric tests of the in-app browser screen, opened with the same more_info extra the result
 * screens send. They drive it through its buttons, the Back key and the WebView's chrome client
 * and download listener. ShadowWebView records loaded URLs and goBack and goForward calls, so
 * navigation is checked by counts rather than by real page loads.
 */
package oms.mmc.independent.webviewtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import oms.mmc.fortunetelling.ninestar.independent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewToolsActivityTest {
	/**
	 * The URL the screen should load for the more_info value "ninestar" and go back to with Home.
	 */
	private static final String SITE = "http://m.fortune-site.example/ninestar";

	private static WebViewToolsActivity open() {
		// The extra key matches the one the goweb button puts on its intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewToolsActivity.class)
				.putExtra("more_info", "ninestar");
		return Robolectric.buildActivity(WebViewToolsActivity.class, intent).setup().get();
	}

	private static void pressBack(WebViewToolsActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void loadsTheSiteShowsProgressAndNavigates() {
		WebViewToolsActivity activity = open();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		ShadowWebView web = shadowOf(webView);
		assertEquals(SITE, web.getLastLoadedUrl());

		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.pb);
		// Progress is fed through the registered chrome client. Below 100 the bar shows with that
		// value; at 100 it is hidden.
		web.getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		web.getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, bar.getVisibility());

		// Leaving the site first lets Home show that it reloads SITE instead of doing nothing.
		webView.loadUrl("http://m.fortune-site.example/other");
		activity.findViewById(R.id.HomeBtn).performClick();
		assertEquals(SITE, web.getLastLoadedUrl());
		// Two history entries let the shadow report that it can go back and forward, so Previous
		// and Next call through.
		web.pushEntryToHistory(SITE);
		web.pushEntryToHistory("http://m.fortune-site.example/other");
		activity.findViewById(R.id.PreviousBtn).performClick();
		activity.findViewById(R.id.NextBtn).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());

		// Previous and Next leave the history on its last entry. The first Back therefore goes
		// back once more and keeps the screen, and the second finds nothing left and finishes it.
		pressBack(activity);
		assertEquals(2, web.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitAndRightButtonClose() {
		// Both buttons close the screen the same way, so one loop checks each on a new instance.
		for (int button : new int[] { R.id.ExitBtn, R.id.right_bt }) {
			WebViewToolsActivity activity = open();
			activity.findViewById(button).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void downloadsGoToActionView() {
		WebViewToolsActivity activity = open();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		// The arguments are URL, user agent, content disposition, MIME type and length. Only the
		// URL is expected to reach the VIEW intent.
		shadowOf(webView).getDownloadListener().onDownloadStart("http://m.fortune-site.example/a.apk", "", "", "", 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.fortune-site.example/a.apk", intent.getDataString());
	}
}
