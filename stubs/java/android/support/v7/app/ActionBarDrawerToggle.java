/*
 * Stand-in for appcompat-v7's ActionBarDrawerToggle: appcompat-v7 is served by no registry here.
 * It hands on to support-v4's toggle, which keeps the action bar's drawer indicator in step with
 * the drawer (syncState, onConfigurationChanged and the DrawerLayout.DrawerListener methods).
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

public class ActionBarDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
			int drawerImageRes, int drawerContentDescRes) {
		// In appcompat the two ints are the open and close descriptions; here the first is taken
		// as the drawer image.
		super(activity, drawerLayout, drawerImageRes, drawerContentDescRes,
				drawerContentDescRes);
	}
}
