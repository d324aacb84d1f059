/*
 * Provides an in-app browser whose start address is a fixed base plus the "more_info" extra from
 * the launching intent. The page loads in a JavaScript-enabled WebView that handles links itself
 * and hands downloads to external apps. Toolbar buttons move back or forward, reload the start
 * address, or close the screen. A progress bar is shown while loading and hidden at 100. The back
 * key walks the page history before finishing.
 */
package oms.mmc.independent.webviewtools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import oms.mmc.fortunetelling.ninestar.independent.R;

public class WebViewToolsActivity extends Activity {
	private WebView webView;
	private String website;

	private ImageButton exit_ibt;
	private ImageButton mainWebimg_bt;
	private ImageButton nextImg_bt;
	private ImageButton backImg_bt;
	private ProgressBar webpb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		initViews();
	}

	public void initViews() {
		// 获取传递过来的更多信息参数
		String more_info = this.getIntent().getExtras().getString("more_info");
		
		// The address is kept in a field so the home button can reload the same start page.
		website = "http://m.fortune-site.example/" + more_info;
		Log.i("skytwot", "网址:"+website);
		
		// 初始化组件
		webView = (WebView) findViewById(R.id.webview);
		backImg_bt = (ImageButton) findViewById(R.id.PreviousBtn);
		nextImg_bt = (ImageButton) findViewById(R.id.NextBtn);
		mainWebimg_bt = (ImageButton) findViewById(R.id.HomeBtn);
		exit_ibt = (ImageButton) findViewById(R.id.ExitBtn);
		webpb = (ProgressBar) findViewById(R.id.pb);

		// 支持启用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// 请求焦点
		webView.requestFocus();
		// 设定滚动条的样式
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// 加载WebView首页
		webView.loadUrl(website);

		// 下载文件交给外部程序处理
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not handled in the WebView; the URL is passed to whichever app
				// handles ACTION_VIEW for it. With no such app the page stays as it is.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		// Setting a WebViewClient whose override returns the default false keeps link navigation
		// inside this WebView instead of an external browser.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		// 作WebView的载入页面进度显示
		webView.setWebChromeClient(new WebChromeClient() {
			// The window progress uses a 0..10000 scale, so WebView progress 45 becomes 4500.
			public void onProgressChanged(WebView view, int progress) {
				// Activity的进度
				WebViewToolsActivity.this.getWindow().setFeatureInt(
						Window.FEATURE_PROGRESS, progress * 100);
				webpb.setVisibility(View.VISIBLE);

				// WebView的进度
				webpb.setProgress(progress);

				// The bar becomes visible again on every update of a new load and is hidden only
				// when loading reaches 100.
				if (progress == 100) {
					webpb.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, progress);

			}
		});

		// 点击后退按钮,让WebView后退一页
		backImg_bt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				navigatePrevious();
			}

		});

		// 点击前进按钮
		nextImg_bt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				navigateNext();
			}
		});

		// 点击主页按钮
		mainWebimg_bt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.loadUrl(website);
			}
		});

		// 点击退出按钮
		exit_ibt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				WebViewToolsActivity.this.finish();
			}
		});
		
		// 返回按钮事件
		ImageButton backmain = (ImageButton) findViewById(R.id.right_bt);
		backmain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				WebViewToolsActivity.this.rightBtClick();
			}
		});
	}
	
	/**
	 * 关闭当前页面
	 */
	public void rightBtClick() {
		this.finish();
	}

	// 设置回退
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first and finishes only when no earlier page
		// exists.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if ((this.webView != null) && this.webView.canGoBack())
				this.webView.goBack();
			else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 向后翻页
	private void navigatePrevious() {
		// Unlike the back key, the toolbar back and forward buttons never close the activity.
		if (this.webView != null)
			this.webView.goBack();
	}

	// 向前翻页
	private void navigateNext() {
		if (this.webView != null)
			this.webView.goForward();
	}
}
