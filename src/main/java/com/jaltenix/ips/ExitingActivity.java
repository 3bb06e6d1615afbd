/*
 * Shows the exit layout, then closes itself after 2000 ms by posting finish() through a Handler
 * bound to the thread that created the activity.
 */
package com.jaltenix.ips;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class ExitingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exiting);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 2000);
	}
}
