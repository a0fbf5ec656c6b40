package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog over the framework AlertDialog; its Builder
 * carries the shrunk member names the app calls.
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
			this.dialog = this.create(context);
		}

		AlertDialog create(final Context context)
		{
			return new AlertDialog(context);
		}

		/** Title. */
		public Builder a(final CharSequence title)
		{
			this.dialog.setTitle(title);
			return this;
		}

		/** Message. */
		public Builder b(final CharSequence message)
		{
			this.dialog.setMessage(message);
			return this;
		}

		/** Positive button. */
		public Builder a(final int textId, final DialogInterface.OnClickListener listener)
		{
			this.dialog.setButton(BUTTON_POSITIVE, this.dialog.getContext().getText(textId), listener);
			return this;
		}

		/** Negative button. */
		public Builder b(final int textId, final DialogInterface.OnClickListener listener)
		{
			this.dialog.setButton(BUTTON_NEGATIVE, this.dialog.getContext().getText(textId), listener);
			return this;
		}

		/** Icon. */
		public Builder a(final int iconId)
		{
			this.dialog.setIcon(iconId);
			return this;
		}

		/** Whether back cancels it. */
		public Builder a(final boolean cancelable)
		{
			this.dialog.setCancelable(cancelable);
			return this;
		}

		/** Content view. */
		public Builder b(final View view)
		{
			this.dialog.setView(view);
			return this;
		}

		/** Creates the dialog. */
		public AlertDialog b()
		{
			return this.dialog;
		}

		/** Creates and shows the dialog. */
		public AlertDialog c()
		{
			this.dialog.show();
			return this.dialog;
		}
	}
}
