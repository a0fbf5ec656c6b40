package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's Snackbar: a short message shown for a moment at the foot
 * of the screen that holds the given view.
 */
public class Snackbar
{
	public static final int LENGTH_SHORT = -1;

	private final View view;
	private final CharSequence text;

	private Snackbar(final View view, final CharSequence text)
	{
		this.view = view;
		this.text = text;
	}

	public static Snackbar make(final View view, final CharSequence text, final int duration)
	{
		return new Snackbar(view, text);
	}

	public void show()
	{
		final ViewGroup content = (ViewGroup) this.view.getRootView().findViewById(android.R.id.content);
		final TextView bar = new TextView(this.view.getContext());
		bar.setText(this.text);
		bar.setTextColor(Color.WHITE);
		bar.setBackgroundColor(0xFF323232);
		bar.setPadding(32, 24, 32, 24);
		content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		bar.postDelayed(() -> content.removeView(bar), 1500);
	}
}
