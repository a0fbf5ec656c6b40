/*
 * Lets a logged-in user change their password: submitPasswordChange validates three fields and
 * sends the old and new password with the session user ID, and the reply comes back through
 * onSuccess or onError. On a status of 1 the new password replaces Key_Password in the session and
 * the screen closes; Cancel and the action-bar home button also close it.
 */
package com.v2s.v2s_demo1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.v2s.v2s_demo1.model.PasswordResponse;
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
 * This activity is used to implement the change password feature
 */

public class ChangePasswordActivity extends AppCompatActivity
		implements View.OnClickListener, ApiResponseListener
{
	/**
	 * Checks stop at the first failure in this order: old empty, new empty, confirm empty, then
	 * new and confirm differ; the failing field is marked and a message shown.
	 */
	private void submitPasswordChange()
	{
		final EditText etOldPassword = (EditText) this.findViewById(R.id.etOldPassword);
		final String oldPassword = etOldPassword.getText().toString();
		// Emptiness is tested on the trimmed text, but the untrimmed text is what gets compared
		// and sent: three spaces count as empty, while abc and abc followed by a space do not
		// match.
		if (oldPassword.trim().equals(""))
		{
			UiHelper.markFieldError(etOldPassword, this);
			UiHelper.showMessage(this, "Please enter old password.");
		}
		else
		{
			final EditText etNewPassword = (EditText) this.findViewById(R.id.etNewPassword);
			final String newPassword = etNewPassword.getText().toString();
			if (newPassword.trim().equals(""))
			{
				UiHelper.markFieldError(etNewPassword, this);
				UiHelper.showMessage(this, "Please enter new password.");
			}
			else
			{
				final EditText etConfirmPassword = (EditText) this.findViewById(R.id.etConfirmPassword);
				final String confirmPassword = etConfirmPassword.getText().toString();
				if (confirmPassword.trim().equals(""))
				{
					UiHelper.markFieldError(etConfirmPassword, this);
					UiHelper.showMessage(this, "Please confirm new password.");
				}
				else
				{
					if (!newPassword.equals(confirmPassword))
					{
						UiHelper.markFieldError(etConfirmPassword, this);
						UiHelper.showMessage(this, "New and confirm password should be same.");
					}
					else
					{
						final HashMap<String, String> queryMap = new HashMap<>();
						queryMap.put("xml_or_json", "json");
						// The user ID comes from the session, not from a field.
						queryMap.put("username", SessionPrefs.getInstance(this).getString("Key_UserID"));
						queryMap.put("OldPassword", oldPassword);
						queryMap.put("NewPassword", newPassword);
						RetrofitRequest.changePassword(queryMap,
								new RetrofitCallback<>(ChangePasswordActivity.this, this,
										true, null, "",
										RequestType.CHANGE_PASSWORD));
					}
				}
			}
		}
	}

	/**
	 * Any non-null response is cast to PasswordResponse, since this screen issues only
	 * CHANGE_PASSWORD; a status other than 1 shows the server's message and keeps the screen open.
	 * On success the new password is read from the field again, so that field's text at reply time
	 * is what gets stored.
	 */
	@Override
	public void onSuccess(final Object response, final Response retrofitResponse, final RequestType requestType)
	{
		if (response == null)
		{
			UiHelper.showMessage(this,
					"Failed - Unable to process request at this moment. Please try again later.");
			return;
		}

		final PasswordResponse passwordResponse = (PasswordResponse) response;
		if (!passwordResponse.getStatus().equals("1"))
		{
			UiHelper.showMessage(this,
					"Failed - " + passwordResponse.getMessage());
		}
		else
		{
			// later calls sign in with the new password
			SessionPrefs.getInstance(this).putString("Key_Password",
					((EditText) this.findViewById(R.id.etNewPassword)).getText().toString());
			Toast.makeText(this, passwordResponse.getMessage(), Toast.LENGTH_SHORT).show();
			// Closing happens only after the new password is stored.
			this.finish();
		}
	}

	/**
	 * Unlike network and unexpected errors, other kinds show Retrofit's own error message after
	 * Failed.
	 */
	@Override
	public void onError(final RetrofitError error, final RequestType requestType)
	{
		// any retrofit-errors
		if (error.getKind() == RetrofitError.Kind.NETWORK)
		{
			UiHelper.showMessage(this, "Failed - No network connection");
		}
		else if (error.getKind() == RetrofitError.Kind.UNEXPECTED)
		{
			UiHelper.showMessage(this,
					  "Failed - An un-expected error occurred. Please try again later");
		}
		else
		{
			UiHelper.showMessage(this, "Failed - " + error.getMessage());
		}
	}

	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			case R.id.btn_Cancel:
				this.finish();
				break;
			case R.id.submitButton:
				this.submitPasswordChange();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_change_password);

		// set-up action-bar
		this.getSupportActionBar().setTitle("Change Password");
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// attach to buttons
		this.findViewById(R.id.btn_Cancel).setOnClickListener(this);
		this.findViewById(R.id.submitButton).setOnClickListener(this);
	}

	/**
	 * The action-bar up arrow simply finishes, the same as Cancel.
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
