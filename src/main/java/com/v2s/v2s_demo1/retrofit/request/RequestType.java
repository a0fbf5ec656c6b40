package com.v2s.v2s_demo1.retrofit.request;

/**
 * What a request is for: a screen's ApiResponseListener tells its answers apart by it.
 */
public enum RequestType
{
	UPLOAD_USER_MOBILE_NUMBER,
	LOGIN,
	BALANCE_B2B,
	BALANCE_B2B_DONT_SHOW_DIALOG,
	TRANSFER_MEMBER_BALANCE,
	LEDGER_MODEL,
	DTH_OPERATOR_LIST,
	OPERATOR_LIST,
	B2B_RECHARGE_TRANSACTION,
	CHANGE_PASSWORD,
	RECHARGE_HISTORY
}
