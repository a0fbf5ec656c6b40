package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's AlertDialog under its shrunk name j; j.a is its builder.
 */
public class j extends AlertDialog
{
	j(final Context context)
	{
		super(context);
	}

	public static class a extends AlertDialog.Builder
	{
		public a(final Context context)
		{
			super(context);
		}

		@Override
		j create(final Context context)
		{
			return new j(context);
		}

		@Override
		public j b()
		{
			return (j) super.b();
		}
	}
}
