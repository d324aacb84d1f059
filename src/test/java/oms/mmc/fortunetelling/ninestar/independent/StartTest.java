/*
 * Checks the launcher entry: resolves the ACTION_MAIN and CATEGORY_LAUNCHER intent against the
 * app's own package, builds the activity it names with that intent, and clicks both start buttons.
 * Each started intent is read off the shadow in turn.
 */
package oms.mmc.fortunetelling.ninestar.independent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensMainWhoseButtonsOpenBothTests() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity gives null if the package has no launcher activity, and the next line
		// then throws.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		// Loading the resolved name follows the manifest instead of assuming MainActivity.
		// asSubclass throws ClassCastException if the class is not an Activity.
		Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(start, launch).setup().get();

		main.findViewById(R.id.button1).performClick();
		// Each read takes one intent off the queue, so the check below sees only the button2
		// intent.
		assertEquals(TestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.button2).performClick();
		assertEquals(NameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
