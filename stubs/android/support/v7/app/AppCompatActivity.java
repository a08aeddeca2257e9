package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the v7 support library's AppCompatActivity (not served by Maven Central): the
 * platform Activity, with the support toolbar handed to the platform action bar.
 */
public class AppCompatActivity extends Activity {

	public void setSupportActionBar(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	public ActionBar getSupportActionBar() {
		android.app.ActionBar platform = getActionBar();
		return platform == null ? null : new ActionBar(platform);
	}
}
