package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the material date-range picker: a dialog fragment in which the user picks a start
 * and an end date (tagged "start" and "end"); OK hands both to the OnDateSetListener, months from 0.
 */
public class DatePickerDialog extends DialogFragment
{
	public interface OnDateSetListener
	{
		void onDateSet(DatePickerDialog view, int yearStart, int monthStart, int dayStart,
				int yearEnd, int monthEnd, int dayEnd);
	}

	private OnDateSetListener listener;
	private int year;
	private int month;
	private int day;
	private int accentColor = 0xFF000000;

	public static DatePickerDialog newInstance(final OnDateSetListener listener, final int year, final int month,
			final int day)
	{
		final DatePickerDialog dialog = new DatePickerDialog();
		dialog.listener = listener;
		dialog.year = year;
		dialog.month = month;
		dialog.day = day;
		return dialog;
	}

	/** The accent colour of its headings. */
	public void setAccentColor(final int color)
	{
		this.accentColor = color;
	}

	private DatePicker addPicker(final LinearLayout layout, final String heading, final String tag)
	{
		final TextView label = new TextView(this.getActivity());
		label.setText(heading);
		label.setTextColor(this.accentColor);
		layout.addView(label);
		// Each end of the range is picked on a framework DatePicker, unlike the library, which
		// draws its own day and year picker views.
		final DatePicker picker = new DatePicker(this.getActivity());
		picker.updateDate(this.year, this.month, this.day);
		picker.setTag(tag);
		layout.addView(picker);
		return picker;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		final LinearLayout layout = new LinearLayout(this.getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker start = this.addPicker(layout, "From", "start");
		final DatePicker end = this.addPicker(layout, "To", "end");
		final ScrollView scroll = new ScrollView(this.getActivity());
		scroll.addView(layout);
		return new AlertDialog.Builder(this.getActivity())
				.setView(scroll)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> this.listener.onDateSet(this,
						start.getYear(), start.getMonth(), start.getDayOfMonth(),
						end.getYear(), end.getMonth(), end.getDayOfMonth()))
				.create();
	}
}
