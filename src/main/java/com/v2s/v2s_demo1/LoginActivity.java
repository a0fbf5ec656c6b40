/*
 * Collects a user ID, password and role, validates them and sends a login request; on success it
 * saves the session and opens the matching dashboard. A click on the login button runs
 * validateInput, which fills the userId and password fields, and then login, which builds the
 * request parameters. The result returns through onSuccess or onError tagged with the LOGIN
 * request type. The saved keys Key_UserID and Key_Password are later read by the ledger and DTH
 * recharge screens to sign their requests. Back shows an exit confirmation instead of leaving.
 */
package com.v2s.v2s_demo1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.v2s.v2s_demo1.model.LoginResponse;
import com.v2s.v2s_demo1.util.SessionPrefs;
import com.v2s.v2s_demo1.util.UiHelper;
import com.v2s.v2s_demo1.retrofit.ApiResponseListener;
import com.v2s.v2s_demo1.retrofit.RetrofitCallback;
import com.v2s.v2s_demo1.retrofit.RetrofitRequest;
import com.v2s.v2s_demo1.retrofit.request.RequestType;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, ApiResponseListener {

    /**
     * Labels shown in the role spinner. The selected label also decides the role parameter sent
     * and which dashboard opens.
     */
    private static final String[] ROLES = {"Retailer", "Distributor", "Master Distributor"};
    private EditText emailInput;
    private EditText passwordInput;
    private Spinner userTypeSpinner;
    private int userTypeIndex = 0;
    /**
     * Filled by validateInput with the trimmed text.
     */
    private String userId;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();

        // The spinner is bound here, after bindViews, because bindViews does not look it up.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, ROLES);
        userTypeSpinner = (Spinner) findViewById(R.id.spinnerUserType);
        userTypeSpinner.setAdapter(adapter);
        userTypeSpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindViews() {
        emailInput = (EditText) findViewById(R.id.etEmailID);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.buttonLogin).setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first problem: empty user ID, then empty password, then
     * empty role label. Each failure marks or focuses a field and shows a message. Returns true
     * only when all checks pass.
     */
    private boolean validateInput() {
        // Trimmed, so input made only of spaces counts as empty.
        userId = emailInput.getText().toString().trim();
        if (userId == null || userId.equals("")) {
            emailInput.setError("Enter your user ID.");
            UiHelper.focusField(emailInput, LoginActivity.this);
            UiHelper.showMessage(LoginActivity.this, "Enter your user ID.");
            return false;
        }
        password = passwordInput.getText().toString().trim();
        if (password == null || password.equals("")) {
            passwordInput.setError("Enter your password here.");
            UiHelper.focusField(passwordInput, LoginActivity.this);
            UiHelper.showMessage(LoginActivity.this, "Enter your password here.");
            return false;
        }

        String userType = userTypeSpinner.getSelectedItem().toString();
        // The spinner is filled from ROLES, and none of those labels is empty, so this passes
        // whenever one of them is selected.
        if(userType.equals("")) {
            UiHelper.showMessage(LoginActivity.this, "Please select user type.");
            UiHelper.focusField(passwordInput, LoginActivity.this);
            return false;
        }

        return true;
    }

    private void login() {
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        // Sends the field text as typed, without the trimming applied during validation.
        params.put("username", emailInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        String role = userTypeSpinner.getSelectedItem().toString();
        // The server expects "MasterDistributor" with no space for "Master Distributor";
        // "Retailer" and "Distributor" are sent unchanged.
        if(role.contains("Master")){
            params.put("role","MasterDistributor");
        }else{
            params.put("role", role);
        }
        RetrofitCallback<LoginResponse> callback
                = new RetrofitCallback<>(LoginActivity.this, LoginActivity.this, true, null, "", RequestType.LOGIN);
        RetrofitRequest.loginB2B(params, callback);

    }


    @Override
    public void onSuccess(Object response, Response retrofitResponse, RequestType requestType) {
        switch (requestType) {
            case LOGIN:
                // Only the LOGIN type is handled, and a null body means no usable response.
                if(response == null){
                    UiHelper.showMessage(LoginActivity.this, "Unable to log-in at the moment. Please try again later.");
                }else{
                    LoginResponse loginResponse = (LoginResponse)response;
                    // Status "1" is the success code; any other value shows the generic failure
                    // message.
                    if(loginResponse.getStatus().equals("1")){
                        SessionPrefs prefs = SessionPrefs.getInstance(LoginActivity.this);
                        prefs.putBoolean("B2BLogIn", true);
                        prefs.putString("Key_UserType", userTypeSpinner.getSelectedItem().toString());
                        // The user ID and password are stored as typed, so later requests can
                        // resend them without another login.
                        prefs.putString("Key_UserID", emailInput.getText().toString());
                        prefs.putString("Key_Password", passwordInput.getText().toString());

                        prefs.putString("b2bMemberId", loginResponse.getMemberId());
                        prefs.putString("b2bMemberName", loginResponse.getMemberName());
                        prefs.putString("b2bMemberBalance", loginResponse.getMemberBalance());
                        prefs.putString("b2bMemberNews", loginResponse.getMemberNews());

                        Intent intent;
                        // Retailers go to RetailerDashboard, and both distributor roles share
                        // DistributorDashboardActivity.
                        if(userTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Retailer")){
                            intent = new Intent(LoginActivity.this, RetailerDashboard.class);
                        }else{
                            intent = new Intent(LoginActivity.this, DistributorDashboardActivity.class);
                        }
                        // These flags start the dashboard in a fresh task, which drops this login
                        // screen from the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }else{
                        UiHelper.showMessage(LoginActivity.this, "Unable to log-in at the moment. Please try again later.");
                    }
                }
                break;

        }
    }

    @Override
    public void onError(RetrofitError error, RequestType requestType) {
        // Network and unexpected errors get their own texts. For other kinds only LOGIN shows a
        // message, and any other request type shows nothing.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            UiHelper.showMessage(LoginActivity.this, "No network connection");
        } else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
            UiHelper.showMessage(LoginActivity.this, "An un-expected error occurred. Please try again later");
        } else {
            switch (requestType) {
                case LOGIN:
                    UiHelper.showMessage(LoginActivity.this, "Unable to log-in at the moment. Please try again later.");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The Yes and No buttons are handled by listener classes that receive this activity.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Exit-");
        dialogBuilder.setMessage("Are you sure you want to exit?");
        dialogBuilder.setPositiveButton(android.R.string.yes,
                new LoginExitListener(LoginActivity.this));
        dialogBuilder.setNegativeButton(android.R.string.no,
                new LoginDialogDismissListener(LoginActivity.this));
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the confirmation dialog decides.
        showExitDialog();
    }

    // Spinner selected item listener

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Child 0 is the view showing the current selection, and it is recolored white on each
        // selection. The recolor is skipped when the spinner has no child yet.
        TextView textView = (TextView)parent.getChildAt(0);
        if (textView != null) textView.setTextColor(Color.WHITE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // Only the login button has this listener. Validation must pass before login runs,
            // since login reads the same fields.
            case R.id.buttonLogin:
                if(this.validateInput()) {
                    this.login();
                }
                break;
        }
    }
}
