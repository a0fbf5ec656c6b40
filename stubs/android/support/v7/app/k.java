package android.support.v7.app;

/**
 * Stand-in for the support library's AppCompatActivity under its shrunk name k; f() gives its action bar.
 */
public class k extends AppCompatActivity
{
	public ActionBar f()
	{
		return this.getSupportActionBar();
	}
}
