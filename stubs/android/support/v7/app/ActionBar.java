package android.support.v7.app;

/**
 * Stand-in for the support library's action bar, with the members the app calls;
 * it hands on to the framework action bar of the activity.
 */
public class ActionBar
{
	private final android.app.ActionBar actionBar;

	ActionBar(final android.app.ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}

	public void setTitle(final CharSequence title)
	{
		this.actionBar.setTitle(title);
	}

	/** Shows the Up arrow, whose click arrives as android.R.id.home. */
	public void setDisplayHomeAsUpEnabled(final boolean showUp)
	{
		this.actionBar.setDisplayHomeAsUpEnabled(showUp);
	}
}
