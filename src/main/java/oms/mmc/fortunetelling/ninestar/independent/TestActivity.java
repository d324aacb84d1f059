/*
 * Reads a four-digit number from four cyclic digit wheels, maps it to one of nine results, and
 * flips between the input screen and a result screen. Each wheel change or finished scroll
 * rebuilds the digit string into the status text. Submitting takes that number modulo 9 to index
 * two string arrays and flips to the result layout. Back on the result screen flips to the input
 * screen, and back on the input screen opens MainActivity. The result screen's buttons open a
 * market listing or the in-app browser, and a background drawable can be loaded from another
 * package named in preferences.
 */
package oms.mmc.fortunetelling.ninestar.independent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import oms.mmc.independent.webviewtools.WebViewToolsActivity;
import oms.mmc.view.independent.FlipAnimator;
import oms.mmc.view.independent.NumericWheelAdapter;
import oms.mmc.view.independent.OnWheelChangedListener;
import oms.mmc.view.independent.OnWheelScrollListener;
import oms.mmc.view.independent.WheelView;

/**
 * Both layouts are inflated once and kept in fields, so switching screens with setContentView
 * keeps each screen's view state.
 */
public class TestActivity extends Activity {
	private ViewGroup layout1;// 主题Layout
	private ViewGroup layout2;// 结果Layout

	private TextView text;
	private TextView result;
	private TextView result2;

	private Button submit;
	private ImageButton backprev, backmain;
	private RelativeLayout bglayout1, bglayout2;

	private Context skin_Context;
	private SharedPreferences theme;
	private String result_str;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		Log.i("skytwot", "进入到OnCreate里面");
		// 查找加载测试卡布局
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The input layout must be the content view before the wheels are set up, because getWheel
		// searches the activity's current content view.
		layout1 = (ViewGroup) inflater.inflate(R.layout.test_layout, null);
		setContentView(layout1);

		// The wheels start at 1, 9 and two random digits, and updateStatus then shows them, for
		// example "1937". It also assigns the text field that the submit handler reads.
		initWheel1(R.id.passw_1);
		initWheel9(R.id.passw_2);
		initWheel(R.id.passw_3);
		initWheel(R.id.passw_4);
		updateStatus();

		// 返回按钮
		backmain = (ImageButton) layout1.findViewById(R.id.right_bt);
		backmain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(TestActivity.this, MainActivity.class);
				startActivity(in);
				TestActivity.this.finish();
			}
		});

		// 查找结果布局
		layout2 = (ViewGroup) inflater.inflate(R.layout.test_result, null);
		result = (TextView) layout2.findViewById(R.id.result);
		result2 = (TextView) layout2.findViewById(R.id.result2);

		submit = (Button) layout1.findViewById(R.id.btn_submit);
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The modulo keeps the index in 0..8, so both arrays need at least nine entries.
				// For "1937", 1937 % 9 = 2, and both views show entry 2.
				int num = Integer.valueOf(text.getText().toString()) % 9;
				Log.v("FTN", num + "");

				String[] str = getResources().getStringArray(R.array.ninestar);
				String[] str2 = getResources().getStringArray(
						R.array.starresult);
				result.setText(str[num]);
				result2.setText(str2[num]);

				result_str = str[num] + " \n" + str2[num];

				// 加载结果布局
				FlipAnimator animation = new FlipAnimator(layout1, layout2,
						layout1.getWidth() / 2, layout2.getHeight() / 2);

				// Back and forward flips use the same pattern, reversing the animation when the
				// outgoing layout is already GONE.
				if (layout1.getVisibility() == View.GONE) {
					animation.reverse();
					setContentView(layout2);
				}

				layout1.startAnimation(animation);
				setContentView(layout2);
			}
		});

		// 后退按钮
		backprev = (ImageButton) layout2.findViewById(R.id.right_bt);
		backprev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FlipAnimator animation = new FlipAnimator(layout2, layout1,
						layout2.getWidth() / 2, layout1.getHeight() / 2);

				if (layout2.getVisibility() == View.GONE) {
					animation.reverse();
					setContentView(layout1);
				}
				layout2.startAnimation(animation);
				setContentView(layout1);
			}
		});

		// 广告处理
		DisplayMetrics metric = this.getResources().getDisplayMetrics();

		int mWidth = metric.widthPixels; // 宽度（PX）
		int mHeight = metric.heightPixels; // 高度（PX）
		Log.v("BrokenLine", String.valueOf(mWidth));
		Log.v("BrokenLine", String.valueOf(mHeight));

		// The input screen gets a banner only when the display is at least 480 px tall, while the
		// result screen always gets one below.
		if (mHeight >= 480) {
			AdView adView = new AdView(this, AdSize.BANNER,
					"YOUR_AD_UNIT_ID");
			RelativeLayout layoutad = (RelativeLayout) layout1
					.findViewById(R.id.adview);
			layoutad.addView(adView);
			adView.loadAd(new AdRequest());
		}

		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		RelativeLayout layout = (RelativeLayout) layout2
				.findViewById(R.id.adview);
		layout.addView(adView);
		adView.loadAd(new AdRequest());

		// 分享按钮Listener
		Button shareBt = (Button) layout2.findViewById(R.id.share);
		shareBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toGM();
			}
		});

		Button goweb = (Button) layout2.findViewById(R.id.goweb);
		goweb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				visitWeb();
			}
		});

		// 获取背景布局
		bglayout1 = (RelativeLayout) layout1.findViewById(R.id.bg);
		bglayout2 = (RelativeLayout) layout2.findViewById(R.id.bg);

		// 换肤处理
		theme = getSharedPreferences("IMTheme", Context.MODE_WORLD_READABLE);
		// An empty default means no skin is applied, and any non-empty value is used as a package
		// name by changeTheme.
		String change_theme = theme.getString("theme", "");

		if (change_theme != null && !"".equals(change_theme)) {
			changeTheme(change_theme);
		}
	}

	/**
	 * The zhanbo string goes under the "more_info" extra, which WebViewToolsActivity appends to
	 * its start address.
	 */
	public void visitWeb() {
		Intent moreintent = new Intent(this, WebViewToolsActivity.class);
		String moreInfo = getResources().getString(R.string.zhanbo);
		moreintent.putExtra("more_info", moreInfo);
		startActivity(moreintent);
	}

	/**
	 * The market listing opened depends on the yuyan string resource: "ft" selects the second
	 * package id, and any other value the first.
	 */
	public void toGM() {
		String yuyan = getResources().getString(R.string.yuyan);
		String url = "market://details?id=oms.mmc.fortunetelling";

		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		if ("ft".equals(yuyan)) {
			url = "market://details?id=oms.mmc.fortunetelling_td";
		}
		installIntent.setData(Uri.parse(url));
		startActivity(installIntent);
	}

	/**
	 * Back is always consumed. If the result screen is showing, it flips to the input screen.
	 * Otherwise MainActivity opens and this activity finishes. Other keys go to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layout2.isShown()) {
				Log.v("FTn", "layout2.isShown");
				FlipAnimator animation = new FlipAnimator(layout2, layout1,
						layout2.getWidth() / 2, layout1.getHeight() / 2);

				if (layout2.getVisibility() == View.GONE) {
					animation.reverse();
					setContentView(layout1);
				}
				layout2.startAnimation(animation);
				setContentView(layout1);
			} else {
				Intent in = new Intent(TestActivity.this, MainActivity.class);
				startActivity(in);
				TestActivity.this.finish();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * This is true between scroll start and finish, so the status is rebuilt once when a drag ends
	 * rather than on every step.
	 */
	private boolean wheelScrolled = false;

	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateStatus();
		}
	};

	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {

		// Changes that happen outside a scroll, such as setCurrentItem calls, update the status
		// immediately.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};

	private void updateStatus() {
		text = (TextView) layout1.findViewById(R.id.pwd_status);
		text.setText(getPin());
	}

	private void initWheel(int id) {
		WheelView wheel = getWheel(id);
		wheel.setAdapter(new NumericWheelAdapter(0, 9));
		// Math.random() * 10 truncated to int gives a digit from 0 to 9.
		wheel.setCurrentItem((int) (Math.random() * 10));
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
	}

	/**
	 * This is identical to initWheel except for a fixed start item, as is initWheel9.
	 */
	private void initWheel1(int id) {
		WheelView wheel = getWheel(id);
		wheel.setAdapter(new NumericWheelAdapter(0, 9));
		wheel.setCurrentItem(1);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
	}

	private void initWheel9(int id) {
		WheelView wheel = getWheel(id);
		wheel.setAdapter(new NumericWheelAdapter(0, 9));
		wheel.setCurrentItem(9);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	/**
	 * The leading "" forces string concatenation, so digits 1, 9, 3, 7 give "1937" rather than the
	 * sum 20.
	 */
	private String getPin() {
		return "" + getWheelValue(R.id.passw_1) + getWheelValue(R.id.passw_2)
				+ getWheelValue(R.id.passw_3) + getWheelValue(R.id.passw_4);
	}

	/**
	 * If the wheel is not in the current content view, the lookup is null and the caught exception
	 * yields 0.
	 */
	private int getWheelValue(int id) {

		try {
			return getWheel(id).getCurrentItem();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * R.drawable.back_nor is this app's id looked up in the skin package's resources, so that
	 * package must define the drawable under the same id. Any failure is printed and leaves both
	 * backgrounds unchanged.
	 */
	private void changeTheme(String change_theme) {
		try {
			skin_Context = this.createPackageContext(change_theme,
					Context.CONTEXT_IGNORE_SECURITY);
			bglayout1.setBackgroundDrawable(skin_Context.getResources()
					.getDrawable(R.drawable.back_nor));
			bglayout2.setBackgroundDrawable(skin_Context.getResources()
					.getDrawable(R.drawable.back_nor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
