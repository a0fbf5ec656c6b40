/*
 * Recharge history answer. Each recharge becomes a four-cell row: date, then number and operator
 * joined by one space, then amount, then status. For example, number 9876543210 with a null
 * operator gives "9876543210 null".
 */
package com.v2s.v2s_demo1.model;

import com.v2s.v2s_demo1.adapter.LedgerAdapter;

import java.util.List;

/** Recharges of the member (a distributor: of its members). */
public class RechargeHistoryResponse extends StatusResponse
{
	private List<Recharge> recharges;

	public List<Recharge> getRecharges()
	{
		return this.recharges;
	}

	public static class Recharge implements LedgerAdapter.Row
	{
		private String number;
		private String operator;
		private String amount;
		private String status;
		private String date;

		@Override
		public String[] getCells()
		{
			return new String[]{this.date, this.number + " " + this.operator, this.amount, this.status};
		}
	}
}
