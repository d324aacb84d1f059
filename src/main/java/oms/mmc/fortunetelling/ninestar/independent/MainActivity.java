/*
 * Start screen that does no work of its own: onCreate inflates the main layout and then calls open
 * once per button, so each button id is bound to one target screen by a click listener.
 */
package oms.mmc.fortunetelling.ninestar.independent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The start screen: button1 opens the nine-star test and button2 the name test.
 */
public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		open(R.id.button1, TestActivity.class);
		open(R.id.button2, NameActivity.class);
	}

	/**
	 * findViewById gives null until setContentView has run, so this must follow it. Each click
	 * starts a new instance of screen with an explicit Intent and never finishes this screen.
	 */
	private void open(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
