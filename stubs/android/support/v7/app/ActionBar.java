package android.support.v7.app;

/**
 * Stand-in for the v7 support library's ActionBar, over the platform action bar, with the two
 * members the screens call.
 */
public class ActionBar {

	private final android.app.ActionBar platform;

	ActionBar(android.app.ActionBar platform) {
		this.platform = platform;
	}

	public void setHomeButtonEnabled(boolean enabled) {
		platform.setHomeButtonEnabled(enabled);
	}

	public void setDisplayHomeAsUpEnabled(boolean showUp) {
		platform.setDisplayHomeAsUpEnabled(showUp);
	}
}
