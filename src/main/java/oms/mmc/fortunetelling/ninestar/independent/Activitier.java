package oms.mmc.fortunetelling.ninestar.independent;

import android.app.Activity;

/**
 * Base of the test, name and browser screens; they use only Activity's own members.
 */
public class Activitier extends Activity {
}
