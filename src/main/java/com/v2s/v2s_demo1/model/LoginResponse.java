/*
 * Login answer. Beside status and message, it carries the member's id, name, balance and news, all
 * as text.
 */
package com.v2s.v2s_demo1.model;

public class LoginResponse extends StatusResponse
{
	private String memberId;
	private String memberName;
	private String memberBalance;
	private String memberNews;

	public String getMemberId()
	{
		return this.memberId;
	}

	public String getMemberName()
	{
		return this.memberName;
	}

	public String getMemberBalance()
	{
		return this.memberBalance;
	}

	public String getMemberNews()
	{
		return this.memberNews;
	}
}
