package com.v2s.v2s_demo1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v2s.v2s_demo1.R;

import java.util.List;

/**
 * Binds ledger entries (and other rows of four cells) to the row layout, one cell a column.
 */
public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.RowHolder>
{
	/** An item shown as a row: date, description, amount, and balance or status. */
	public interface Row
	{
		String[] getCells();
	}

	private final LayoutInflater inflater;
	private final List<? extends Row> rows;

	public LedgerAdapter(final Context context, final List<? extends Row> rows)
	{
		this.inflater = LayoutInflater.from(context);
		this.rows = rows;
	}

	@Override
	public RowHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
	{
		return new RowHolder((LinearLayout) this.inflater.inflate(R.layout.row_ledger, parent, false));
	}

	@Override
	public void onBindViewHolder(final RowHolder holder, final int position)
	{
		final String[] cells = this.rows.get(position).getCells();
		for (int i = 0; i < cells.length; i++)
		{
			((TextView) holder.row.getChildAt(i)).setText(cells[i]);
		}
	}

	@Override
	public int getItemCount()
	{
		return this.rows.size();
	}

	static class RowHolder extends RecyclerView.ViewHolder
	{
		final LinearLayout row;

		RowHolder(final LinearLayout row)
		{
			super(row);
			this.row = row;
		}
	}
}
