package com.v2s.v2s_demo1.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * What the screens share: messages, drawing the user to a field, and the network check.
 */
public final class UiHelper
{
	private UiHelper()
	{
	}

	/** Shows a short message. */
	public static void showMessage(final Context context, final String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showContextMessage(final Context context, final String message)
	{
		showMessage(context, message);
	}

	/** Puts the cursor in the field to be mended and brings up the keyboard. */
	public static void markFieldError(final EditText field, final Context context)
	{
		field.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void focusField(final EditText field, final Context context)
	{
		markFieldError(field, context);
	}

	public static void highlightField(final EditText field, final Context context)
	{
		markFieldError(field, context);
	}

	public static boolean isNetworkAvailable(final Context context)
	{
		final NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
