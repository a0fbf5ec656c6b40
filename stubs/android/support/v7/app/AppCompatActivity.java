package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity: a framework Activity whose
 * support action bar is the framework action bar of its theme.
 */
public class AppCompatActivity extends Activity
{
	public ActionBar getSupportActionBar()
	{
		return new ActionBar(this.getActionBar());
	}
}
