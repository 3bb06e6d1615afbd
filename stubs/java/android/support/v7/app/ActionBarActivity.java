/*
 * Stand-in for appcompat-v7's ActionBarActivity: appcompat-v7 is served by no registry here.
 * The support action bar hands on to the framework action bar of the activity's theme.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

	private ActionBar supportActionBar;

	public ActionBar getSupportActionBar() {
		if (supportActionBar == null) {
			supportActionBar = new ActionBar(getActionBar());
		}
		return supportActionBar;
	}
}
