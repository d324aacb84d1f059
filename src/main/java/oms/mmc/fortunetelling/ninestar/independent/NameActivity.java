/*
 * Shows a two-digit number picked on two cyclic digit wheels, and on submit reduces it modulo 9 to
 * look up a type label and a text in string arrays. The input layout and the result layout are
 * each inflated once in onCreate and swapped with setContentView, which is overridden to lay the
 * AdMogo banner over every screen. Flip animations run between the two layouts, from the submit
 * button, the result screen's back button or the Back key. A theme package name saved in shared
 * preferences can replace both backgrounds.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admogo.AdMogoLayout;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import oms.mmc.independent.webviewtools.WebViewToolsActivity;
import oms.mmc.view.independent.FlipAnimator;
import oms.mmc.view.independent.NumericWheelAdapter;
import oms.mmc.view.independent.OnWheelChangedListener;
import oms.mmc.view.independent.OnWheelScrollListener;
import oms.mmc.view.independent.WheelView;

public class NameActivity extends Activity {
	private ViewGroup layout1;
	private ViewGroup layout2;
	private TextView result;
	private TextView result2;
	private String result_str;
	private Button submit;
	private ImageButton backmain;
	private ImageButton backprev;
	/**
	 * Context of the theme package, set by changeTheme and used only to load its background
	 * drawable.
	 */
	private Context skin_Context;
	private RelativeLayout bglayout1;
	private RelativeLayout bglayout2;
	private SharedPreferences theme;
	/** 用于标识wheel的滚动状态 */
	private boolean wheelScrolled = false;
	/**
	 * Status view showing the wheels' digits, refreshed by updateStatus; the submit handler parses
	 * its text as the number.
	 */
	private TextView text ;
	private AdMogoLayout adMogoLayoutCode;
	/**
	 * Full width, bottom gravity and no margin; reused every time the overridden setContentView
	 * re-adds the banner.
	 */
	private FrameLayout.LayoutParams layoutParams;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    //设置界面为不自绘界面
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	//定义广告条
	//定义xml布局管理器
	adMogoLayoutCode = new AdMogoLayout(this,
			"YOUR_ADMOGO_KEY");
	layoutParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);
	layoutParams.bottomMargin = 0;
	layoutParams.gravity = Gravity.BOTTOM;
	
	LayoutInflater inflate=(LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
	layout1 = (ViewGroup)inflate.inflate(R.layout.name_layout, null);
	// Goes through the override below, so adMogoLayoutCode and layoutParams must already be built
	// here or addContentView receives null.
	setContentView(layout1);
	//初始化轮盘
  	initWheel1(R.id.passw_1);
  	initWheel9(R.id.passw_2);
  	// Must run after both wheels are set up, since it reads their current items; the first status
  	// is "19".
  	updateStatus();
	backmain = (ImageButton)layout1.findViewById(R.id.right_bt);
	backmain.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			Intent in = new Intent(NameActivity.this, MainActivity.class);
	        startActivity(in);  
	        finish();
		}
	});
	
	// Kept for the activity's lifetime; only its two result texts change on each submit.
	layout2 = (ViewGroup)inflate.inflate(R.layout.name_result, null);
	result = (TextView)layout2.findViewById(R.id.result);
	result2 = (TextView)layout2.findViewById(R.id.result2);
	
	submit = (Button)layout1.findViewById(R.id.btn_submit);
	submit.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			// Example: status "19" gives 19 % 9 = 1, so entry 1 of both arrays is shown; "00" and
			// "99" both give 0. Indices run 0 to 8, so each array needs at least nine entries.
			int number = Integer.valueOf(text.getText().toString()) % 9;  
			Log.v("FTN",number+"");
			String[] num = getResources().getStringArray(R.array.namenum);
			String[] resultarray = getResources().getStringArray(R.array.nameresult);
			result.setText(getString(R.string.type)+num[number]);
			result2.setText(resultarray[number]);
			// Label and result text joined by a newline.
			result_str = getString(R.string.type)+num[number]+" \n"+resultarray[number];
			
			// Pivot is half of layout1's width and half of layout2's height; if layout1 is already
			// gone, the animation is reversed and the result screen is shown before starting.
			FlipAnimator animation = new FlipAnimator(layout1, layout2, layout1.getWidth() / 2, layout2 .getHeight() / 2);
				if (layout1.getVisibility() == View.GONE) {
					animation.reverse();
					setContentView(layout2);
				}
			layout1.startAnimation(animation);
			setContentView(layout2);
		}
	});
	
	// Same id as the input screen's button, but looked up inside layout2, so this is the result
	// screen's own back button.
	backprev = (ImageButton)layout2.findViewById(R.id.right_bt);
	backprev.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			FlipAnimator animation = new FlipAnimator(layout2, layout1, layout2.getWidth() / 2, layout1.getHeight() / 2);
			if (layout2.getVisibility() == View.GONE) {
				animation.reverse();
				setContentView(layout1);
			}
			layout2.startAnimation(animation);
			setContentView(layout1);
		}
	});
	
	DisplayMetrics dm = getResources().getDisplayMetrics();  
	//screen_x  为屏幕宽度 
	//screen_y  为屏幕高度 
	int screen_x = dm.widthPixels;
	int screen_y = dm.heightPixels;
	Log.v("BrokenLine", String.valueOf(screen_x));
	Log.v("BrokenLine", String.valueOf(screen_y));
	//定义广告条不同的尺寸
	if (screen_y >= 480) {
		// The input screen gets a banner only when the display is at least 480 pixels high, for
		// example 320x480 qualifies while 240x320 does not.
		AdView mAdView= new AdView(this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
		final RelativeLayout adLayout1 = (RelativeLayout)layout1.findViewById(R.id.adview);
		adLayout1.addView(mAdView);
		mAdView.loadAd(new AdRequest());
	}
	// The result screen always gets its own banner, regardless of screen size.
	AdView mAdView= new AdView(this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
	final RelativeLayout adLayout2 = (RelativeLayout)layout2.findViewById(R.id.adview);
	adLayout2.addView(mAdView);
	mAdView.loadAd(new AdRequest());
	Button shareBt = (Button)layout2.findViewById(R.id.share);
	shareBt.setOnClickListener(new OnClickListener() {
		public void onClick(View arg0) {
			toGM();
		}
	});
	Button goweb = (Button)layout2.findViewById(R.id.goweb);
	goweb.setOnClickListener(new OnClickListener() {
		public void onClick(View arg0) {
			visitWeb();
		}
	});
	
	
	//主题
	bglayout1 = (RelativeLayout)layout1.findViewById(R.id.bg);
	bglayout2 = (RelativeLayout)layout2.findViewById(R.id.bg);
	// The stored value is used as a package name; the empty default leaves the built-in
	// backgrounds.
	theme = getSharedPreferences("IMTheme", MODE_WORLD_READABLE);
	String change_theme = theme.getString("theme", "");
	if (change_theme != null && !"".equals(change_theme)) {
		changeTheme(change_theme);
	}
	}
	
	/**
	 * setContentView clears the window's content, so the bottom AdMogo banner is added again over
	 * each screen.
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// super.setContentView replaces the whole content, so the banner must be added after it to
		// sit on top.
		addContentView(adMogoLayoutCode, layoutParams);
	}
	
	public void visitWeb() {
		Intent moreintent = new Intent(NameActivity.this,
				WebViewToolsActivity.class);
		String moreInfo = getResources().getString(R.string.zhanbo);
		// WebViewToolsActivity receives the page text under the key "more_info".
		moreintent.putExtra("more_info", moreInfo);
		startActivity(moreintent);
	}
	
	public void toGM() {
		//打开应用市场
		String language = getResources().getString(R.string.yuyan);
		String url = "market://details?id=oms.mmc.fortunetelling";
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// The language resource picks which market listing to open; any value other than "ft"
		// keeps the first id.
		if("ft".equals(language))
		{
			url = "market://details?id=oms.mmc.fortunetelling_td";
		}
        installIntent.setData(Uri.parse(url));
        startActivity(installIntent);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){// 返回案件
        	// Back on the result screen flips back to the input screen; anywhere else it opens
        	// MainActivity and finishes this one. Either way the key is consumed by returning
        	// true.
        	if(layout2.isShown())
        	{
        		Log.v("FTn","layout2.isShown");
        		FlipAnimator animation = new FlipAnimator(layout2, layout1, layout2.getWidth() / 2, layout1.getHeight() / 2);
				if (layout2.getVisibility() == View.GONE) {
					animation.reverse();
					setContentView(layout1);
				}
				layout2.startAnimation(animation);
				setContentView(layout1);
        	}
        	else
        	{
		        Intent in = new Intent(this, MainActivity.class);
		        startActivity(in);       
		        finish();
        	}
	        flag = true;
        }else{
			flag = super.onKeyDown(keyCode, msg);
		}
        return flag;
	} 
	/**
	 * Looks the view up again on every call and writes the current two digits into it.
	 */
	private void updateStatus() {
		text = (TextView)layout1.findViewById(R.id.pwd_status);
		text.setText(getPin());

	}
      	/**
      	 * 初始化轮盘控件
      	 * @param id
      	 */
      	private void initWheel(int id)
      	{
      		WheelView wheel = getWheel(id);
      		
      		wheel.setAdapter(new NumericWheelAdapter(0, 9));
      		
      		
      		// Math.random() is below 1, so the start item is an integer from 0 to 9.
      		int num = (int) (Math.random()*10);
      		
      		wheel.setCurrentItem(num);
      		
      		wheel.addChangingListener(changedListener);
      		wheel.addScrollingListener(scrolledListener);

      		wheel.setCyclic(true);
      	}
      	private void initWheel1(int id)
      	{
      		WheelView wheel = getWheel(id);
      		wheel.setAdapter(new NumericWheelAdapter(0, 9));
      		wheel.setCurrentItem(1);
      		wheel.addChangingListener(changedListener);
      		wheel.addScrollingListener(scrolledListener);
      		wheel.setCyclic(true);
      	}
      	private void initWheel9(int id)
      	{
      		WheelView wheel = getWheel(id);
      		wheel.setAdapter(new NumericWheelAdapter(0, 9));
      		wheel.setCurrentItem(9);
      		wheel.addChangingListener(changedListener);
      		wheel.addScrollingListener(scrolledListener);
      		wheel.setCyclic(true);
      	}
      	private WheelView getWheel(int id)
      	{
      		// Searches the activity's current content view, so the wheels are found only while the
      		// input layout is shown.
      		return (WheelView) findViewById(id);
      	}
	    /**
	     * 获取轮盘当前值
	     * @return
	     */
	    private String getPin()
	    {
	    	// The leading empty string forces text concatenation: digits 1 and 9 give "19", not 1
	    	// + 9 = 10.
	    	return  ""+getWheelValue(R.id.passw_1)+getWheelValue(R.id.passw_2);
	    }
	    private int getWheelValue(int id)
	    {
	    	// Any exception while reading, such as a null wheel when the input layout is not on
	    	// screen, leaves the value at 0.
	    	int n = 0;
	    	try {
	    		n = getWheel(id).getCurrentItem();
	    	} catch (Exception e) {
	    	}
	    	
	    	return n;
	    }
	    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				// Marks a drag in progress so the change listener skips per-step refreshes.
				wheelScrolled = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				wheelScrolled = false;
				// One refresh once the wheel settles, showing the final digit.
				updateStatus();
			}
		};
	    
	    
	     private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only changes made outside a scroll refresh right away; changes during a scroll
				// wait for onScrollingFinished.
				if (!wheelScrolled) {
					updateStatus();
				}
			}
		};
		
		 /**
	     * 换肤的方法
	     * @param theme
	     */
	    private void changeTheme(String theme) {
	    	// Loads the drawable using this app's resource id against the theme package's
	    	// resources, so the theme package must use the same id. On any failure the trace is
	    	// printed and the existing backgrounds stay.
	    	try {
	    		//忽略安全限制加载主题包的上下文
				skin_Context = createPackageContext(theme, Context.CONTEXT_IGNORE_SECURITY);
				//换背景
				bglayout1.setBackgroundDrawable(skin_Context.getResources().getDrawable(R.drawable.back_nor));
				bglayout2.setBackgroundDrawable(skin_Context.getResources().getDrawable(R.drawable.back_nor));

			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
}
