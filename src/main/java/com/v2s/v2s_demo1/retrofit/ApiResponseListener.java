package com.v2s.v2s_demo1.retrofit;

import com.v2s.v2s_demo1.retrofit.request.RequestType;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives the answer to a screen's request, or its error, with the request's type.
 */
public interface ApiResponseListener
{
	void onSuccess(Object response, Response retrofitResponse, RequestType requestType);

	void onError(RetrofitError error, RequestType requestType);
}
