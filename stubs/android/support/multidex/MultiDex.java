package android.support.multidex;

import android.content.Context;

/** Stand-in for the support library's MultiDex: on the JVM there are no secondary dex files, so install has nothing to do. */
public final class MultiDex
{
	private MultiDex()
	{
	}

	public static void install(final Context context)
	{
	}
}
