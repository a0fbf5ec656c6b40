package com.v2s.v2s_demo1.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session, kept in its shared preferences: an unset string reads as empty, an unset flag as false.
 */
public class SessionPrefs
{
	private final SharedPreferences preferences;

	private SessionPrefs(final Context context)
	{
		this.preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public static SessionPrefs getInstance(final Context context)
	{
		return new SessionPrefs(context.getApplicationContext());
	}

	public String getString(final String key)
	{
		return this.preferences.getString(key, "");
	}

	public void putString(final String key, final String value)
	{
		this.preferences.edit().putString(key, value).apply();
	}

	public boolean getBoolean(final String key)
	{
		return this.preferences.getBoolean(key, false);
	}

	public void putBoolean(final String key, final boolean value)
	{
		this.preferences.edit().putBoolean(key, value).apply();
	}
}
