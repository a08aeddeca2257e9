package android.support.v7.app;

/**
 * Stand-in for the v7 support library's ActionBar, over the platform action bar, with the two
 * members the screens call under their short names.
 */
public class ActionBar {

	private final android.app.ActionBar platform;

	ActionBar(android.app.ActionBar platform) {
		this.platform = platform;
	}

	/** Enables the home button. */
	public void a(boolean enabled) {
		platform.setHomeButtonEnabled(enabled);
	}

	/** Shows the up arrow. */
	public void b(boolean showUp) {
		platform.setDisplayHomeAsUpEnabled(showUp);
	}
}
