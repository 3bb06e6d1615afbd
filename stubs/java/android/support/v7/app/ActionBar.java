/*
 * Stand-in for appcompat-v7's ActionBar: appcompat-v7 is served by no registry here.
 * Only the members the app calls, each handed on to the framework action bar.
 */
package android.support.v7.app;

public class ActionBar {

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
		actionBar.setDisplayShowHomeEnabled(showHome);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	public void setIcon(int resId) {
		actionBar.setIcon(resId);
	}

	public void setTitle(CharSequence title) {
		actionBar.setTitle(title);
	}
}
