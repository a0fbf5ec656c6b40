package com.v2s.v2s_demo1.model;

/**
 * The service's answer: status "1" (the ledger: "success") when it was done, else a message saying why not.
 */
public class StatusResponse
{
	private String status;
	private String message;

	public String getStatus()
	{
		return this.status;
	}

	public String getMessage()
	{
		return this.message;
	}
}
