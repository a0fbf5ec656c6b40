/*
 * Asks the user for a 10-digit mobile number starting with 7, 8 or 9 and uploads it with device
 * details and the first email-shaped account name. The server reply arrives through onSuccess or
 * onError, keyed by RequestType. Success, or a number the server already knows, sets the
 * isMobileSubmitted session flag and shows a dialog that only its OK button can close. Skip goes
 * straight to openNextScreen, which picks login or a dashboard from the session.
 */
package com.v2s.v2s_demo1;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.v2s.v2s_demo1.model.MobileResponse;
import com.v2s.v2s_demo1.util.SessionPrefs;
import com.v2s.v2s_demo1.retrofit.ApiResponseListener;
import com.v2s.v2s_demo1.retrofit.RetrofitCallback;
import com.v2s.v2s_demo1.retrofit.RetrofitRequest;
import com.v2s.v2s_demo1.retrofit.request.RequestType;

import java.util.HashMap;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * this activity is used to get user's phone number
 */

public class AskNumberActivity extends AppCompatActivity
		implements 	View.OnClickListener, ApiResponseListener
{
	/**
	 * Builds a title-less dialog with the given layout, stretched to the screen width and as tall
	 * as its content; the caller still has to show it, and being static it needs only a Context.
	 */
	public static Dialog createFullWidthDialog(final Context context, final int layoutId)
	{
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		final WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
		final Window window = dialog.getWindow();
		// Copying the current attributes first keeps every other window setting, so only width and
		// height change when they are set back.
		attributes.copyFrom(window.getAttributes());
		// full width, height wraps the content
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		return dialog;
	}

	/**
	 * show a short toast
	 *
	 * @param message - message to be shown
	 */
	private void showToast(final String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the outcome in a full-width dialog that back or an outside touch cannot close, so the
	 * user must press OK, whose listener is given both this activity and the dialog.
	 */
	private void showSubmittedDialog(final String message)
	{
		final Dialog submissionDialog = createFullWidthDialog(this, R.layout.dialog_mobile_submitted);
		submissionDialog.setCancelable(false);
		((TextView) submissionDialog.findViewById(R.id.msg)).setText(message);
		submissionDialog.findViewById(R.id.buttonOk).setOnClickListener(new AskNumberOkListener(this, submissionDialog));
		submissionDialog.show();
	}

	/**
	 * open next activity, depending on user state
	 * - either log-in or dashboard
	 */
	final void openNextScreen()
	{
		final SessionPrefs sessionPrefs = SessionPrefs.getInstance(this);
		// Logged-in users go to a dashboard: a user type of Retailer in any letter case opens
		// RetailerDashboard and every other type the distributor one; without the flag the login
		// screen opens.
		if (sessionPrefs.getBoolean("B2BLogIn"))
		{
			if (sessionPrefs.getString("Key_UserType").equalsIgnoreCase("Retailer"))
			{
				this.startActivity(new Intent(this, RetailerDashboard.class));
			}
			else
			{
				this.startActivity(new Intent(this, DistributorDashboardActivity.class));
			}
		}
		else
		{
			this.startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * submit mobile number to server
	 */
	private void submitMobileNumber()
	{
		// Checks run in order and stop at the first failure: empty, then wrong first digit, then
		// length.
		final String mobileNumber = ((EditText) this.findViewById(R.id.etMobile)).getText().toString().trim();
		if (mobileNumber.equals(""))
		{
			this.showToast("Please enter mobile number");
		}
		else if (!mobileNumber.startsWith("8") && !mobileNumber.startsWith("9") && !mobileNumber.startsWith("7"))
		{
			this.showToast("Mobile number should start with 7, 8 or 9.");
		}
		else
		{
			// Only exactly ten characters pass; 98765 passes the first-digit check but is rejected
			// here.
			if (mobileNumber.length() < 10 || mobileNumber.length() > 10)
			{
				this.showToast("Please enter valid mobile number");
				return;
			}

			final String mobileModel = Build.MODEL;
			final String mobileBrand = Build.MANUFACTURER;
			final String osVersion = Build.VERSION.RELEASE;

			// collect parameters
			HashMap<String, String> queryMap = new HashMap<>();
			queryMap.put("xml_or_json", "json");
			// The empty-string prefix turns each value into a String; a null value becomes the
			// text null.
			queryMap.put("IMEI", "" + ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
			queryMap.put("MobileBrand", "" + mobileBrand);
			queryMap.put("MobileModel", "" + mobileModel);
			queryMap.put("OSVersion", "" + osVersion);
			queryMap.put("OwnerName", "");

			// get device's email
			final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			final Account[] accounts = AccountManager.get(this).getAccounts();
			// Only the first account whose name matches the email pattern is sent; with no match
			// the OwnerEmail key is left out.
			for (final Account account : accounts)
			{
				if (emailPattern.matcher(account.name).matches())
				{
					queryMap.put("OwnerEmail", "" + account.name);
					break;
				}
			}
			queryMap.put("Number", "" + mobileNumber);

			// upload-number
			RetrofitRequest.uploadMobileNumber(queryMap,
					new RetrofitCallback<>(AskNumberActivity.this, this,
							true, null, "",
							RequestType.UPLOAD_USER_MOBILE_NUMBER));
		}
	}

	/**
	 * A null response shows a toast; otherwise only the upload request type is handled, and status
	 * 1 or the message Number already exist, compared ignoring case, both count as submitted.
	 */
	@Override
	public void onSuccess(final Object response, final Response retrofitResponse, final RequestType requestType)
	{
		// validate response
		if (response == null)
		{
			this.showToast("Failed - An un-expected error occurred. Please try again later");
			return;
		}

		if (requestType.equals(RequestType.UPLOAD_USER_MOBILE_NUMBER))
		{
			final MobileResponse mobileResponse = (MobileResponse) response;
			if (mobileResponse.getStatus().equals("1"))
			{
				SessionPrefs.getInstance(this).putBoolean("isMobileSubmitted", true);
				this.showSubmittedDialog("You will get free recharge of Rs-10/- soon.");
			}
			else
			{
				// msisdn already exists
				if (mobileResponse.getMessage().equalsIgnoreCase("Number already exist"))
				{
					SessionPrefs.getInstance(this).putBoolean("isMobileSubmitted", true);
					this.showSubmittedDialog("Your Number is already registered with us. Welcome Back--");
				}
				else
				{
					// some failure
					this.showToast("Failed - " + mobileResponse.getMessage());
				}
			}
		}
	}

	/**
	 * Network failures get their own toast; every other kind gets the same generic message.
	 */
	@Override
	public void onError(final RetrofitError error, final RequestType requestType)
	{
		// validate errors
		if (error.getKind() == RetrofitError.Kind.NETWORK)
		{
			this.showToast("Failed - No network connection");
		}
		else if (error.getKind() == RetrofitError.Kind.UNEXPECTED)
		{
			this.showToast("Failed - An un-expected error occurred. Please try again later");
		}
		else
		{
			this.showToast("Failed - An un-expected error occurred. Please try again later");
		}
	}

	/**
	 * Skip opens the next screen and finishes this one, so back does not return here; Submit stays
	 * on this screen while the request runs.
	 */
	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			case R.id.buttonSkip:
				this.openNextScreen();
				this.finish();
				break;
			case R.id.buttonSubmit:
				this.submitMobileNumber();
				break;
			default:
				break;

		}
	}

	/**
	 * Both buttons share this activity as click listener, and onClick tells them apart by view ID.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ask_for_number_activity);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((EditText) this.findViewById(R.id.etMobile)).setCursorVisible(true);
		this.findViewById(R.id.buttonSubmit).setOnClickListener(this);
		this.findViewById(R.id.buttonSkip).setOnClickListener(this);
	}
}
