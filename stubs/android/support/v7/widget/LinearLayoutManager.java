package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's LinearLayoutManager: a vertical list, as RecyclerView lays it out. */
public class LinearLayoutManager
{
	public static final int VERTICAL = 1;

	public LinearLayoutManager(final Context context, final int orientation, final boolean reverseLayout)
	{
	}
}
