/*
 * Wraps every web service call behind a static method that forwards a screen's parameter map and
 * callback. Each call gets a fresh service proxy from ApiApplication's RestAdapter and returns at
 * once. Retrofit then runs the request and later calls the callback's success or failure. The
 * class holds no state of its own, so calls can come in any order. It only requires the
 * RestAdapter to be ready by the time of the first call.
 */
package com.v2s.v2s_demo1.retrofit;

import com.v2s.v2s_demo1.ApiApplication;
import com.v2s.v2s_demo1.model.BalanceResponse;
import com.v2s.v2s_demo1.model.DthOperatorsResponse;
import com.v2s.v2s_demo1.model.LedgerResponse;
import com.v2s.v2s_demo1.model.LoginResponse;
import com.v2s.v2s_demo1.model.MobileResponse;
import com.v2s.v2s_demo1.model.PasswordResponse;
import com.v2s.v2s_demo1.model.RechargeHistoryResponse;
import com.v2s.v2s_demo1.model.RechargeResponse;
import com.v2s.v2s_demo1.model.TransferResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * The web service's calls: each sends a screen's query map and hands the answer to its callback.
 */
public final class RetrofitRequest
{
	/**
	 * Each method is a GET whose whole parameter map goes into the query string. The Callback's
	 * type parameter tells Retrofit which response class to parse the body into. The paths are
	 * resolved against the RestAdapter's endpoint.
	 */
	interface WebService
	{
		@GET("/UploadMobileNumber")
		void uploadMobileNumber(@QueryMap Map<String, String> params, Callback<MobileResponse> callback);

		@GET("/B2BLogin")
		void loginB2B(@QueryMap Map<String, String> params, Callback<LoginResponse> callback);

		/**
		 * This call and the member balance call below both parse into BalanceResponse.
		 */
		@GET("/GetB2BBalance")
		void getB2bBalance(@QueryMap Map<String, String> params, Callback<BalanceResponse> callback);

		@GET("/GetB2BMemberBalance")
		void getB2bMemberBalance(@QueryMap Map<String, String> params, Callback<BalanceResponse> callback);

		@GET("/TransferMemberBalance")
		void transferMemberBalance(@QueryMap Map<String, String> params, Callback<TransferResponse> callback);

		@GET("/GetLedger")
		void getLedger(@QueryMap Map<String, String> params, Callback<LedgerResponse> callback);

		/**
		 * This call and getOperators share DthOperatorsResponse; they differ only in path.
		 */
		@GET("/GetDTHOperators")
		void getDTHOperators(@QueryMap Map<String, String> params, Callback<DthOperatorsResponse> callback);

		@GET("/GetOperators")
		void getOperators(@QueryMap Map<String, String> params, Callback<DthOperatorsResponse> callback);

		@GET("/B2BRecharge")
		void initiateB2bRechargeTransaction(@QueryMap Map<String, String> params, Callback<RechargeResponse> callback);

		@GET("/ChangePassword")
		void changePassword(@QueryMap Map<String, String> params, Callback<PasswordResponse> callback);

		@GET("/RechargeHistory")
		void getRechargeHistory(@QueryMap Map<String, String> params, Callback<RechargeHistoryResponse> callback);
	}

	/**
	 * The class is not meant to be instantiated; everything is reached through its static methods.
	 */
	private RetrofitRequest()
	{
	}

	/**
	 * The proxy is created anew on every call and is not cached, so each call picks up the
	 * RestAdapter that ApiApplication holds at that moment.
	 */
	private static WebService service()
	{
		return ApiApplication.getRestAdapter().create(WebService.class);
	}

	public static void uploadMobileNumber(final Map<String, String> params, final Callback<MobileResponse> callback)
	{
		service().uploadMobileNumber(params, callback);
	}

	public static void loginB2B(final Map<String, String> params, final Callback<LoginResponse> callback)
	{
		service().loginB2B(params, callback);
	}

	public static void getB2bBalance(final Map<String, String> params, final Callback<BalanceResponse> callback)
	{
		service().getB2bBalance(params, callback);
	}

	public static void getB2bMemberBalance(final Map<String, String> params, final Callback<BalanceResponse> callback)
	{
		service().getB2bMemberBalance(params, callback);
	}

	public static void transferMemberBalance(final Map<String, String> params,
			final Callback<TransferResponse> callback)
	{
		service().transferMemberBalance(params, callback);
	}

	public static void getLedger(final Map<String, String> params, final Callback<LedgerResponse> callback)
	{
		service().getLedger(params, callback);
	}

	public static void getDTHOperators(final Map<String, String> params,
			final Callback<DthOperatorsResponse> callback)
	{
		// The map is sent unchanged, so an empty map sends a request with no query parameters.
		service().getDTHOperators(params, callback);
	}

	/** Operators of the kind the OpType parameter names: Prepaid, Postpaid or DataCard. */
	public static void getOperators(final Map<String, String> params, final Callback<DthOperatorsResponse> callback)
	{
		service().getOperators(params, callback);
	}

	public static void initiateB2bRechargeTransaction(final Map<String, String> params,
			final Callback<RechargeResponse> callback)
	{
		// The map must hold the credentials, number, amount, OpType and Provider that the recharge
		// screen puts in it.
		service().initiateB2bRechargeTransaction(params, callback);
	}

	public static void changePassword(final Map<String, String> params, final Callback<PasswordResponse> callback)
	{
		service().changePassword(params, callback);
	}

	public static void getRechargeHistory(final Map<String, String> params,
			final Callback<RechargeHistoryResponse> callback)
	{
		service().getRechargeHistory(params, callback);
	}
}
