/*
 * Ledger answer. Each entry becomes one LedgerAdapter row of four cells, in the order date,
 * description, amount, balance, with each value passed through as received.
 */
package com.v2s.v2s_demo1.model;

import com.v2s.v2s_demo1.adapter.LedgerAdapter;

import java.util.List;

public class LedgerResponse extends StatusResponse
{
	private List<LedgerEntry> entries;

	public List<LedgerEntry> getEntries()
	{
		return this.entries;
	}

	public static class LedgerEntry implements LedgerAdapter.Row
	{
		private String date;
		private String description;
		private String amount;
		private String balance;

		@Override
		public String[] getCells()
		{
			return new String[]{this.date, this.description, this.amount, this.balance};
		}
	}
}
