package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog over the framework AlertDialog, with the Builder
 * members the app calls.
 */
public class AlertDialog extends android.app.AlertDialog
{
	protected AlertDialog(final Context context)
	{
		super(context);
	}

	public static class Builder
	{
		private final AlertDialog dialog;

		public Builder(final Context context)
		{
			this.dialog = new AlertDialog(context);
		}

		public Builder setTitle(final CharSequence title)
		{
			this.dialog.setTitle(title);
			return this;
		}

		public Builder setMessage(final CharSequence message)
		{
			this.dialog.setMessage(message);
			return this;
		}

		public Builder setPositiveButton(final int textId, final DialogInterface.OnClickListener listener)
		{
			this.dialog.setButton(BUTTON_POSITIVE, this.dialog.getContext().getText(textId), listener);
			return this;
		}

		public Builder setNegativeButton(final int textId, final DialogInterface.OnClickListener listener)
		{
			this.dialog.setButton(BUTTON_NEGATIVE, this.dialog.getContext().getText(textId), listener);
			return this;
		}

		public Builder setIcon(final int iconId)
		{
			this.dialog.setIcon(iconId);
			return this;
		}

		/** Whether back cancels it. */
		public Builder setCancelable(final boolean cancelable)
		{
			this.dialog.setCancelable(cancelable);
			return this;
		}

		public Builder setView(final View view)
		{
			this.dialog.setView(view);
			return this;
		}

		public AlertDialog create()
		{
			// Gives back the one dialog made in the Builder's constructor on every call, unlike
			// the support library, whose create() builds a new dialog each time.
			return this.dialog;
		}

		/** Creates and shows the dialog. */
		public AlertDialog show()
		{
			this.dialog.show();
			return this.dialog;
		}
	}
}
