package android.support.v7.app;

/**
 * Stand-in for the support library's action bar, with the shrunk member names the app calls;
 * it hands on to the framework action bar of the activity.
 */
public class ActionBar
{
	private final android.app.ActionBar actionBar;

	ActionBar(final android.app.ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}

	/** Sets the title. */
	public void a(final CharSequence title)
	{
		this.actionBar.setTitle(title);
	}

	/** Shows the Up arrow, whose click arrives as android.R.id.home. */
	public void a(final boolean showUp)
	{
		this.actionBar.setDisplayHomeAsUpEnabled(showUp);
	}
}
