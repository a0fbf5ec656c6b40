/*
 * A status answer that also carries a balance, held as text.
 */
package com.v2s.v2s_demo1.model;

public class BalanceResponse extends StatusResponse
{
	private String balance;

	public String getBalance()
	{
		return this.balance;
	}
}
