/*
 * Robolectric tests that drive TestActivity and NameActivity end to end. Each test builds the
 * screen fully through setup(), acts through clicks, key events and touch events, and then checks
 * text, visibility, started intents and backgrounds. SCREENS lets the behaviour both screens share
 * run in one loop. Started intents are read from the activity's shadow in order, so each read uses
 * up the intent it returns.
 */
package oms.mmc.fortunetelling.ninestar.independent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.admogo.AdMogoLayout;
import com.google.ads.AdView;

import oms.mmc.independent.webviewtools.WebViewToolsActivity;
import oms.mmc.view.independent.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The nine-star and name screens, as MainActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Java cannot create an array of a parameterised type, so a raw array is converted unchecked.
	 */
	@SuppressWarnings("unchecked")
	private static final Class<? extends Activity>[] SCREENS = new Class[] { TestActivity.class, NameActivity.class };

	private static Activity open(Class<? extends Activity> screen) {
		// setup() takes the activity through create, start, resume and visible, so its views are
		// laid out and attached before the test acts.
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity activity, int id) {
		// A missing view counts as not shown instead of throwing; isShown also needs every
		// ancestor to be visible.
		return activity.findViewById(id) != null && activity.findViewById(id).isShown();
	}

	private static void pressBack(Activity activity) {
		// Only the key-down event is sent, so the assertions rely on the screens acting on it
		// alone.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String nextStarted(Activity activity) {
		// Takes the oldest intent not yet read; if none was started the shadow returns null and
		// getComponent throws.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void nineStarResultIsPickedByPinModuloNine() {
		Activity activity = open(TestActivity.class);
		((WheelView) activity.findViewById(R.id.passw_3)).setCurrentItem(0);
		((WheelView) activity.findViewById(R.id.passw_4)).setCurrentItem(5);
		// setCurrentItem outside a drag updates the status at once. The first two wheels keep
		// their starting digits 1 and 9.
		assertEquals("1905", text(activity, R.id.pwd_status));

		activity.findViewById(R.id.btn_submit).performClick();
		String[] stars = activity.getResources().getStringArray(R.array.ninestar);
		String[] results = activity.getResources().getStringArray(R.array.starresult);
		assertTrue(shown(activity, R.id.result));
		// 1905 % 9 = 6, so the seventh entry of each array is expected.
		assertEquals(stars[1905 % 9], text(activity, R.id.result));
		assertEquals(results[1905 % 9], text(activity, R.id.result2));
	}

	@Test
	public void nameResultIsTypePlusNameNumber() {
		Activity activity = open(NameActivity.class);
		assertEquals("19", text(activity, R.id.pwd_status));

		activity.findViewById(R.id.btn_submit).performClick();
		String[] numbers = activity.getResources().getStringArray(R.array.namenum);
		// The status starts at 19 and 19 % 9 = 1, so the result is the type string followed by the
		// second name number.
		assertEquals(activity.getString(R.string.type) + numbers[19 % 9], text(activity, R.id.result));
		assertEquals(activity.getResources().getStringArray(R.array.nameresult)[19 % 9], text(activity, R.id.result2));
	}

	@Test
	public void submitTurnsTheQuestionScreenAwayHalfWayThroughTheFlip() {
		Activity activity = open(TestActivity.class);
		View question = activity.findViewById(R.id.bg);
		activity.findViewById(R.id.btn_submit).performClick();
		Animation flip = question.getAnimation();
		Transformation transformation = new Transformation();
		flip.getTransformation(0, transformation);
		assertEquals(View.VISIBLE, question.getVisibility());
		// For FlipAnimator, 3/5 of the duration is 300 of its 500 ms, and its ease-in-out curve
		// gives an interpolated time near 0.65, past the swap point.
		flip.getTransformation(flip.getDuration() * 3 / 5, transformation);
		assertEquals(View.GONE, question.getVisibility());
		// The question view is now GONE, so the shown view found under the bg id here must be a
		// different view.
		assertTrue(activity.findViewById(R.id.bg).isShown());
	}

	@Test
	public void rightButtonAndBackFlipBackThenLeaveForMain() {
		for (Class<? extends Activity> screen : SCREENS) {
			Activity activity = open(screen);
			activity.findViewById(R.id.btn_submit).performClick();
			activity.findViewById(R.id.right_bt).performClick();
			assertTrue(shown(activity, R.id.pwd_status));
			activity.findViewById(R.id.btn_submit).performClick();
			pressBack(activity);
			assertTrue(shown(activity, R.id.pwd_status));
			// Back on the result screen only flips back to the question screen; the activity
			// stays.
			assertFalse(activity.isFinishing());

			pressBack(activity);
			assertEquals(MainActivity.class.getName(), nextStarted(activity));
			assertTrue(activity.isFinishing());

			// A new instance is built because the last one is finishing.
			activity = open(screen);
			activity.findViewById(R.id.right_bt).performClick();
			assertEquals(MainActivity.class.getName(), nextStarted(activity));
			assertTrue(activity.isFinishing());
		}
	}

	private static void assertShareAndGoweb(String listing) {
		for (Class<? extends Activity> screen : SCREENS) {
			Activity activity = open(screen);
			activity.findViewById(R.id.btn_submit).performClick();
			activity.findViewById(R.id.share).performClick();
			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, share.getAction());
			// The share button opens the store page of the listing package given, not the page of
			// the test's own package.
			assertEquals("market://details?id=" + listing, share.getDataString());

			activity.findViewById(R.id.goweb).performClick();
			Intent web = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewToolsActivity.class.getName(), web.getComponent().getClassName());
			assertEquals(activity.getString(R.string.zhanbo), web.getStringExtra("more_info"));
		}
	}

	@Test
	public void shareOpensTheMarketListingAndGowebTheBrowser() {
		assertShareAndGoweb("oms.mmc.fortunetelling");
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void traditionalChineseSharesTheTdListing() {
		assertShareAndGoweb("oms.mmc.fortunetelling_td");
	}

	private static Activity openWithTheme(Class<? extends Activity> screen, String theme) {
		// commit() writes synchronously, so the theme value is stored before open() builds the
		// screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("IMTheme", Context.MODE_PRIVATE).edit()
				.putString("theme", theme).commit();
		return open(screen);
	}

	@Test
	public void themePackageSkinsBothBackgroundsAndAnUnknownOneKeepsThem() {
		for (Class<? extends Activity> screen : SCREENS) {
			Activity activity = openWithTheme(screen, RuntimeEnvironment.getApplication().getPackageName());
			assertEquals(R.drawable.back_nor, shadowOf(activity.findViewById(R.id.bg).getBackground()).getCreatedFromResId());
			activity.findViewById(R.id.btn_submit).performClick();
			assertEquals(R.drawable.back_nor, shadowOf(activity.findViewById(R.id.bg).getBackground()).getCreatedFromResId());

			// An unknown theme package leaves the plain colour background in place.
			activity = openWithTheme(screen, "no.such.skin");
			assertTrue(activity.findViewById(R.id.bg).getBackground() instanceof ColorDrawable);
		}
	}

	private static boolean hasBanner(Activity activity) {
		ViewGroup area = (ViewGroup) activity.findViewById(R.id.adview);
		// Exactly one child, and an AdView, so a banner added twice or beside another view fails.
		return area.getChildCount() == 1 && area.getChildAt(0) instanceof AdView;
	}

	private static boolean hasAdMogoBanner(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		// The AdMogo banner is looked for as the last, visible child of the content frame, outside
		// the layout.
		return last instanceof AdMogoLayout && last.isShown();
	}

	private static void assertBanners(boolean onQuestionScreen) {
		for (Class<? extends Activity> screen : SCREENS) {
			Activity activity = open(screen);
			assertEquals(onQuestionScreen, hasBanner(activity));
			// Only the name screen has an AdMogo banner, on both of its screens.
			assertEquals(screen == NameActivity.class, hasAdMogoBanner(activity));
			activity.findViewById(R.id.btn_submit).performClick();
			assertTrue(hasBanner(activity));
			assertEquals(screen == NameActivity.class, hasAdMogoBanner(activity));
		}
	}

	@Test
	public void shortDisplaysGetTheBannerOnlyOnTheResultScreen() {
		assertBanners(false);
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void tallDisplaysGetTheBannerOnBothScreens() {
		assertBanners(true);
	}

	private static void touch(WheelView wheel, int action, float y) {
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; only y
		// matters to the wheel.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void draggingAWheelChangesItsDigitAndTheStatusOnceTheDragEnds() {
		Activity activity = open(TestActivity.class);
		WheelView wheel = (WheelView) activity.findViewById(R.id.passw_1);
		String rest = text(activity, R.id.pwd_status).substring(1);
		// 41 dp is just over the wheel's 40 dp row, so each step crosses exactly one row. The 1 dp
		// left over per step never adds up to another row within these moves.
		float step = 41 * activity.getResources().getDisplayMetrics().density;

		touch(wheel, MotionEvent.ACTION_DOWN, 0);
		touch(wheel, MotionEvent.ACTION_MOVE, step);
		// The wheel starts at 1, so one step down gives 0 and a second wraps to 9.
		assertEquals(0, wheel.getCurrentItem());
		touch(wheel, MotionEvent.ACTION_MOVE, 2 * step);
		assertEquals(9, wheel.getCurrentItem());
		// During a drag the status still shows the old digit; it changes only when the drag ends.
		assertEquals("1" + rest, text(activity, R.id.pwd_status));
		touch(wheel, MotionEvent.ACTION_UP, 2 * step);
		assertEquals("9" + rest, text(activity, R.id.pwd_status));

		touch(wheel, MotionEvent.ACTION_DOWN, 0);
		// Three rows upward from 9 gives 12, which wraps to 2 on this ten-item wheel.
		touch(wheel, MotionEvent.ACTION_MOVE, -3 * step);
		touch(wheel, MotionEvent.ACTION_UP, -3 * step);
		assertEquals("2" + rest, text(activity, R.id.pwd_status));
	}
}
