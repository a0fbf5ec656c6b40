/*
 * Looks up another member's balance: onClick takes a member ID or mobile number from the single
 * text field, fetchMemberBalance sends it with the session's user ID and password as a BALANCE_B2B
 * request, and the reply arrives in onSuccess or onError. A status of 1 opens a dialog with the
 * balance; other outcomes show a message and, when some view has focus, a short snackbar.
 */
package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.v2s.v2s_demo1.model.BalanceResponse;
import com.v2s.v2s_demo1.util.SessionPrefs;
import com.v2s.v2s_demo1.util.UiHelper;
import com.v2s.v2s_demo1.retrofit.ApiResponseListener;
import com.v2s.v2s_demo1.retrofit.RetrofitCallback;
import com.v2s.v2s_demo1.retrofit.RetrofitRequest;
import com.v2s.v2s_demo1.retrofit.request.RequestType;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * this activity lets user enter mobile/member_id
 * and shows that member's balance
 */

public class CheckMemberBalance extends AppCompatActivity
		implements View.OnClickListener, ApiResponseListener
{
	/**
	 * Credentials are read from the session on every call, so a password saved by
	 * ChangePasswordActivity is used from the next request on.
	 */
	private void fetchMemberBalance(final String mobileNumber)
	{
		final SessionPrefs sessionPrefs = SessionPrefs.getInstance(this);
		final String userId = sessionPrefs.getString("Key_UserID");
		final String password = sessionPrefs.getString("Key_Password");
		final HashMap<String, String> queryMap = new HashMap<>();
		queryMap.put("xml_or_json", "json");
		queryMap.put("username", userId);
		queryMap.put("password", password);
		queryMap.put("Mobile_MemID", mobileNumber);
		RetrofitRequest.getB2bMemberBalance(queryMap,
				new RetrofitCallback<>(CheckMemberBalance.this, this,
						true, null, "",
						RequestType.BALANCE_B2B));
	}

	/**
	 * A plain title-less dialog, not the full-width one from AskNumberActivity; its OK listener is
	 * given this activity and the dialog.
	 */
	private void showBalanceDialog(final String message)
	{
		// dialog-instance
		final Dialog balanceDialog = new Dialog(this);
		balanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		balanceDialog.setContentView(R.layout.layout_dialog);

		// initialize dialog
		((TextView) balanceDialog.findViewById(R.id.tvRequestResponse)).setText(message);
		balanceDialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new CheckBalanceOkListener(this, balanceDialog));
		balanceDialog.show();
	}

	/**
	 * Null replies and any status other than the exact string 1 show a retry message; only status
	 * 1 reaches the balance dialog.
	 */
	@Override
	public void onSuccess(final Object response, final Response retrofitResponse, final RequestType requestType)
	{
		if (response == null)
		{
			UiHelper.showMessage(this,
					"Unable to process request at this moment. Please try again later.");

			// Snackbar.make needs a view to attach to, so each snackbar is shown only when a view
			// currently has focus; with none, only the message appears.
			if (this.getCurrentFocus() != null)
			{
				Snackbar.make(this.getCurrentFocus(),
						"No network connection",
						Snackbar.LENGTH_SHORT)
						.show();
			}

			return;
		}

		final BalanceResponse balanceResponse = (BalanceResponse) response;
		if (!balanceResponse.getStatus().equals("1"))
		{
			UiHelper.showMessage(this,
					"Unable to get balance at this moment. " +
							"Please try again some time later.");

			if (this.getCurrentFocus() != null)
			{
				Snackbar.make(this.getCurrentFocus(),
						"No network connection",
						Snackbar.LENGTH_SHORT)
						.show();
			}
		}
		else
		{
			this.showBalanceDialog("Member balance is : " + balanceResponse.getBalance());
		}
	}

	/**
	 * Each error kind gets its own message, and every branch adds the same snackbar when a view
	 * has focus; only the last branch shows Retrofit's message.
	 */
	@Override
	public void onError(final RetrofitError error, final RequestType requestType)
	{
		// any retrofit-errors
		if (error.getKind() == RetrofitError.Kind.NETWORK)
		{
			UiHelper.showMessage(this, "No network connection");

			if (this.getCurrentFocus() != null)
			{
				Snackbar.make(this.getCurrentFocus(),
						"No network connection",
						Snackbar.LENGTH_SHORT)
						.show();
			}
		}
		else if (error.getKind() == RetrofitError.Kind.UNEXPECTED)
		{
			UiHelper.showMessage(this,
					"An un-expected error occurred. Please try again later");

			if (this.getCurrentFocus() != null)
			{
				Snackbar.make(this.getCurrentFocus(),
						"No network connection",
						Snackbar.LENGTH_SHORT)
						.show();
			}
		}
		else
		{
			UiHelper.showMessage(this, "Failed - " + error.getMessage());

			if (this.getCurrentFocus() != null)
			{
				Snackbar.make(this.getCurrentFocus(),
						"No network connection",
						Snackbar.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			case R.id.buttonPlaceComplain:
				// The field with ID etTransactionId holds the member ID or mobile number; onCreate
				// sets its hint for that.
				final EditText etMobile = (EditText) this.findViewById(R.id.etTransactionId);
				final String mobileNumber = etMobile.getText().toString();
				// Emptiness is checked on trimmed text but the untrimmed text is sent, so leading
				// or trailing spaces reach the server.
				if (mobileNumber.trim().equals(""))
				{
					UiHelper.markFieldError(etMobile, this);
					UiHelper.showMessage(this, "Please enter Member Id.");
				}
				else
				{
					this.fetchMemberBalance(mobileNumber);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_check_member_balance);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setTitle("Check Member Balance");
		((EditText) this.findViewById(R.id.etTransactionId)).setHint("Enter Member ID / Mobile No");
		this.findViewById(R.id.buttonPlaceComplain).setOnClickListener(this);
	}

	/**
	 * The up arrow closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{

			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
