/*
 * Serves as the distributor's home screen: it fetches the account balance on open, links to the
 * member-balance, transfer, ledger, history and password screens, and handles logout and exit.
 * Both balance requests go through the same call and differ only in RequestType, which onSuccess
 * uses to choose the dialog. Back and the action-bar home button both ask for confirmation before
 * leaving.
 */
package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

public class DistributorDashboardActivity extends AppCompatActivity
		implements View.OnClickListener, ApiResponseListener
{
	private int retryCount = 0;

	/**
	 * The request type is passed through the callback untouched, so the caller decides how
	 * onSuccess displays the result; credentials come from the session on each call.
	 */
	private void fetchBalance(final RequestType requestType)
	{
		final SessionPrefs sessionPrefs = SessionPrefs.getInstance(this);
		final String userId = sessionPrefs.getString("Key_UserID");
		final String password = sessionPrefs.getString("Key_Password");
		final HashMap<String, String> queryMap = new HashMap<>();
		queryMap.put("xml_or_json", "json");
		queryMap.put("username", userId);
		queryMap.put("password", password);
		RetrofitRequest.getB2bBalance(queryMap,
				new RetrofitCallback<>(this, this,
						true, null, "", requestType));
	}

	/**
	 * Builds a non-cancelable summary of member name, ID, company news and the given balance, the
	 * first three read from the session at display time.
	 */
	private void showInfoDialog(final String balance)
	{
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setCancelable(false);
		final View root = this.getLayoutInflater().inflate(R.layout.layout_info, null);
		alert.setView(root);

		// get session
		final SessionPrefs sessionPrefs = SessionPrefs.getInstance(this);

		// initialize dialog
		((TextView) root.findViewById(R.id.tvName)).setText(sessionPrefs.getString("b2bMemberName"));
		((TextView) root.findViewById(R.id.tvMemberId)).setText(sessionPrefs.getString("b2bMemberId"));
		((TextView) root.findViewById(R.id.tvBalance)).setText(balance);
		((TextView) root.findViewById(R.id.tvCompanyMsg)).setText(sessionPrefs.getString("b2bMemberNews"));

		// build and show the dialog
		final AlertDialog infoDialog = alert.create();
		// The OK listener needs the created dialog, so it is attached only after create and before
		// show.
		root.findViewById(R.id.btnOk).setOnClickListener(new DistributorAlertDismissListener(this, infoDialog));
		infoDialog.show();
	}

	/**
	 * Simple title-less message dialog used for the on-demand balance check.
	 */
	private void showMessageDialog(final String message)
	{
		// dialog-instance
		final Dialog messageDialog = new Dialog(this);
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.setContentView(R.layout.layout_dialog);

		// initialize dialog
		((TextView) messageDialog.findViewById(R.id.tvRequestResponse)).setText(message);
		messageDialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new DistributorDialogDismissListener(this, messageDialog));
		messageDialog.show();
	}

	/**
	 * Sets B2BLogIn false, which openNextScreen in AskNumberActivity reads as logged out, and
	 * blanks the stored credentials before opening login; finish removes the dashboard from the
	 * back stack.
	 */
	private void logout()
	{
		final SessionPrefs sessionPrefs = SessionPrefs.getInstance(this);
		sessionPrefs.putBoolean("B2BLogIn", false);
		sessionPrefs.putString("Key_UserType", "");
		sessionPrefs.putString("Key_UserID", "");
		sessionPrefs.putString("Key_Password", "");
		this.startActivity(new Intent(this, LoginActivity.class));
		this.finish();
	}

	/**
	 * The Yes and No handlers are separate listener objects, each given this activity.
	 */
	private void confirmExit()
	{
		new AlertDialog.Builder(this)
				.setTitle("Exit-")
				.setMessage("Are you sure you want to exit?").setPositiveButton(android.R.string.yes, new DistributorExitListener(this))
				.setNegativeButton(android.R.string.no, new DistributorExitCancelListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * A null reply shows a message and, if a view has focus, a snackbar; otherwise the request
	 * type picks the display. BALANCE_B2B, from the Check Balance button, shows the plain balance
	 * message, while BALANCE_B2B_DONT_SHOW_DIALOG, from onCreate, still opens a dialog: the info
	 * panel with member details.
	 */
	@Override
	public void onSuccess(final Object response, final Response retrofitResponse, final RequestType requestType)
	{
		if (response == null)
		{
			UiHelper.showMessage(this,
					"Unable to process request at this moment. Please try again later.");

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
			switch (requestType)
			{
				case BALANCE_B2B:
					final BalanceResponse balanceResponse = (BalanceResponse) response;
					// Only the exact status string 1 counts as success; any other status shows the
					// retry message.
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
						this.showMessageDialog("Balance in your account is : " + balanceResponse.getBalance());
					}
					break;

				case BALANCE_B2B_DONT_SHOW_DIALOG:
					final BalanceResponse balanceResponse2 = (BalanceResponse) response;
					if (!balanceResponse2.getStatus().equals("1"))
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
						this.showInfoDialog(balanceResponse2.getBalance());
					}
					break;

				// Other request types are ignored.
				default:
					break;
			}
		}
	}

	/**
	 * Network and unexpected errors get fixed messages whatever the request; only other kinds look
	 * at the type, with a dedicated text for LOGIN and Retrofit's message for the rest.
	 */
	@Override
	public void onError(final RetrofitError error, final RequestType requestType)
	{
		// any retrofit-errors
		if (error.getKind() == RetrofitError.Kind.NETWORK)
		{
			UiHelper.showMessage(this, "No network connection");
		}
		else if (error.getKind() == RetrofitError.Kind.UNEXPECTED)
		{
			UiHelper.showMessage(this,
							"An un-expected error occurred. Please try again later");
		}
		else
		{
			switch (requestType)
			{
				case LOGIN:
					UiHelper.showMessage(this,
							"Unable to log-in at the moment. Please try again later.");
					break;

				default:
					UiHelper.showMessage(this, "Failed - " + error.getMessage());
					break;
			}
		}
	}

	/**
	 * Back does not finish straight away; it opens the exit confirmation.
	 */
	@Override
	public void onBackPressed()
	{
		this.confirmExit();
	}

	/**
	 * Navigation buttons start their screens without finishing this one, so back returns here;
	 * Check Balance stays on this screen and Logout finishes it.
	 */
	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.btnCheckChildBalance:
				this.startActivity(new Intent(this, CheckMemberBalance.class));
				break;
			case R.id.btnCreditTransfer:
				this.startActivity(new Intent(this, TransferMemberBalanceActivity.class));
				break;
			case R.id.btnLedger:
				this.startActivity(new Intent(this, LedgerActivity.class));
				break;
			case R.id.btnReports:
				this.startActivity(new Intent(this, RechargeHistoryActivity.class));
				break;
			case R.id.btnChangePasword:
				this.startActivity(new Intent(this, ChangePasswordActivity.class));
				break;
			case R.id.btnCheckBalance:
				this.fetchBalance(RequestType.BALANCE_B2B);
				break;
			case R.id.btnLogout:
				this.logout();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_distributor);

		// set-up action-bar
		this.getSupportActionBar().setTitle("Dashboard");
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// attach listeners
		this.findViewById(R.id.btnCheckChildBalance).setOnClickListener(this);
		this.findViewById(R.id.btnCreditTransfer).setOnClickListener(this);
		this.findViewById(R.id.btnLedger).setOnClickListener(this);
		this.findViewById(R.id.btnReports).setOnClickListener(this);
		this.findViewById(R.id.btnChangePasword).setOnClickListener(this);
		this.findViewById(R.id.btnCheckBalance).setOnClickListener(this);
		this.findViewById(R.id.btnLogout).setOnClickListener(this);

		// Runs after the listeners are set, loading the balance for the info dialog as soon as the
		// dashboard opens.
		this.fetchBalance(RequestType.BALANCE_B2B_DONT_SHOW_DIALOG);
	}

	/**
	 * The up arrow asks the same exit question as back instead of finishing.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{

			case android.R.id.home:
				this.confirmExit();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
