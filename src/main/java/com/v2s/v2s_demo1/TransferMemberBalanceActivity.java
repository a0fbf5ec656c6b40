/*
 * Screen for sending balance to another member. onClick checks the member id or mobile number, the
 * amount and its confirmation, then transferBalance posts them with the stored credentials through
 * RetrofitRequest. The RetrofitCallback calls back into onSuccess, which shows the server's
 * message in an untitled dialog when the status is "1". On failure it calls onError, which picks a
 * message by Retrofit error kind. The up arrow just finishes the screen.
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

import com.v2s.v2s_demo1.model.TransferResponse;
import com.v2s.v2s_demo1.util.SessionPrefs;
import com.v2s.v2s_demo1.util.UiHelper;
import com.v2s.v2s_demo1.retrofit.ApiResponseListener;
import com.v2s.v2s_demo1.retrofit.RetrofitCallback;
import com.v2s.v2s_demo1.retrofit.RetrofitRequest;
import com.v2s.v2s_demo1.retrofit.request.RequestType;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TransferMemberBalanceActivity extends AppCompatActivity implements View.OnClickListener, ApiResponseListener {

    /**
     * Uses the same untitled layout_dialog as the dashboard, with TransferDialogOkListener on its
     * OK button. requestWindowFeature comes before setContentView, as Android requires.
     */
    private void showInfoDialog(String message){
        Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        TextView textView=(TextView)dialog.findViewById(R.id.tvRequestResponse);
        textView.setText(message);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new TransferDialogOkListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onSuccess(Object r, Response rawResponse, RequestType requestType) {
        // A null body and a status other than "1" show the same generic message, so the two cases
        // look alike to the user.
        if(r==null) {
            UiHelper.showMessage(this, "Unable to process request at this moment. Please try again later.");
            return;
        }
        TransferResponse response=(TransferResponse)r;
        // Only the exact string "1" counts as success.
        if(!response.getStatus().equals("1")) {
            UiHelper.showMessage(this, "Unable to process request at this moment. Please try again later.");
            return;
        }
        // The server text is shown with a prefix; for example a message of Done appears as "Info
        // :- Done".
        showInfoDialog("Info :- "+response.getMessage());
    }

    @Override
    public void onError(RetrofitError re, RequestType requestType) {
        // Same choice of message by error kind as on the retailer dashboard.
        if (re.getKind() == RetrofitError.Kind.NETWORK) {
            UiHelper.showMessage(this, "No network connection");
            if (getCurrentFocus() != null)
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
        } else if (re.getKind() == RetrofitError.Kind.UNEXPECTED) {
            UiHelper.showMessage(this, "An un-expected error occurred. Please try again later");
            if (getCurrentFocus() != null)
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
        } else {
            UiHelper.showMessage(this, "Failed - " + re.getMessage());
            if (getCurrentFocus() != null)
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the transfer button is registered in onCreate, so it is the only case here.
        switch (v.getId()){
            case R.id.buttonTransfer:
                EditText editText=(EditText)findViewById(R.id.etTransactionId);
                String targetMobile=editText.getText().toString();
                // The trimmed check rejects blank or whitespace-only input, but the untrimmed text
                // is what gets sent.
                if(targetMobile.trim().equals("")){
                    UiHelper.highlightField(editText, this);
                    UiHelper.showMessage(this, "Please enter Member Id/Mobile No.");
                    // break leaves the switch, so no request is sent; checking stops at the first
                    // empty field.
                    break;
                }

                editText=(EditText)findViewById(R.id.etAmount);
                String amount=editText.getText().toString();
                if(amount.trim().equals("")){
                    UiHelper.highlightField(editText, this);
                    UiHelper.showMessage(this, "Please enter amount.");
                    break;
                }

                editText=(EditText)findViewById(R.id.etCnfAmount);
                String cnfAmount=editText.getText().toString();
                if(cnfAmount.trim().equals("")){
                    UiHelper.highlightField(editText, this);
                    UiHelper.showMessage(this, "Please enter confirm amount.");
                    break;
                }

                // The raw strings are compared, not numbers: "100" against "100.0" or "100 "
                // counts as a mismatch, and the confirm field is highlighted.
                if(!amount.equals(cnfAmount)) {
                    UiHelper.highlightField(editText, this);
                    UiHelper.showMessage(this, "Amount mismatch.");
                    break;
                }

                transferBalance(targetMobile,amount);

                break;
        }
    }

    /**
     * Builds the form fields from the stored credentials plus the target and the amount, which is
     * sent as typed. The response is tagged TRANSFER_MEMBER_BALANCE.
     */
    private void transferBalance(String target, String amount){
        SessionPrefs prefs=SessionPrefs.getInstance(this);
        String userName=prefs.getString("Key_UserID");
        String password=prefs.getString("Key_Password");

        HashMap<String,String>params=new HashMap<>();
        params.put("xml_or_json","json");
        params.put("username",userName);
        params.put("password",password);
        params.put("TargetMobileNumber",target);
        params.put("Amount",amount);

        RetrofitRequest.transferMemberBalance(params,new RetrofitCallback<>(this,
                this,true,null,"",
                RequestType.TRANSFER_MEMBER_BALANCE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_balance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Transfer Member Balance");

        // Only the transfer button gets this activity as its click handler.
        findViewById(R.id.buttonTransfer).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow finishes the screen directly, with no confirmation prompt as on the
                // dashboard.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
