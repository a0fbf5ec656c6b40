package com.v2s.v2s_demo1.retrofit;

import android.app.ProgressDialog;
import android.content.Context;

import com.v2s.v2s_demo1.retrofit.request.RequestType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback of one request: shows a progress dialog while the call runs when asked, then hands the
 * parsed answer or the error, with the request type, to the screen's listener.
 */
public class RetrofitCallback<T> implements Callback<T>
{
	private final ApiResponseListener listener;
	private final ProgressDialog progressDialog;
	private final RequestType requestType;

	/**
	 * @param progressDialog the dialog to show while the call runs; null makes one when showProgress is set
	 * @param message        the progress dialog's message
	 */
	public RetrofitCallback(final Context context, final ApiResponseListener listener, final boolean showProgress,
			final ProgressDialog progressDialog, final String message, final RequestType requestType)
	{
		this.listener = listener;
		this.requestType = requestType;
		this.progressDialog = progressDialog == null && showProgress ? new ProgressDialog(context) : progressDialog;
		if (showProgress)
		{
			this.progressDialog.setMessage(message);
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}
	}

	private void dismissProgress()
	{
		if (this.progressDialog != null && this.progressDialog.isShowing())
		{
			this.progressDialog.dismiss();
		}
	}

	@Override
	public void success(final T response, final Response retrofitResponse)
	{
		this.dismissProgress();
		this.listener.onSuccess(response, retrofitResponse, this.requestType);
	}

	@Override
	public void failure(final RetrofitError error)
	{
		this.dismissProgress();
		this.listener.onError(error, this.requestType);
	}
}
