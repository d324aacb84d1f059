package oms.mmc.fortunetelling.ninestar.independent;

import android.app.Activity;
import android.os.Bundle;

/**
 * This only calls the base onCreate and sets no content view.
 */
public class NumberResult extends Activity {
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
