/*
 * Retailer home screen: each dashboard button opens a recharge, report, ledger or password screen,
 * fetches the balance, or logs out. Balance requests go through RetrofitRequest with a
 * RetrofitCallback that calls back into onSuccess or onError. Each request is tagged with a
 * RequestType that decides how the result is shown. BALANCE_B2B uses the plain message dialog, and
 * BALANCE_B2B_DONT_SHOW_DIALOG uses the info dialog with stored member details. onCreate sends the
 * second kind once. Back and the up arrow both lead to an exit confirmation.
 */
package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

public class RetailerDashboard extends AppCompatActivity implements View.OnClickListener, ApiResponseListener {

    private int requestCount=0;

    /**
     * Asks before leaving: yes finishes the activity through RetailerExitOkListener, and no only
     * dismisses the prompt.
     */
    private void confirmExit(){
        new AlertDialog.Builder(this)
                .setTitle("Exit-")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton(android.R.string.yes, new RetailerExitOkListener(this))
                .setNegativeButton(android.R.string.no, new RetailerExitCancelListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onSuccess(Object r, Response rawResponse, RequestType requestType) {
        // A null body counts as a failed request. The snackbar is shown only when some view has
        // focus, because Snackbar.make needs a view to anchor to.
        if(r==null) {
            UiHelper.showMessage(this, "Unable to process request at this moment. Please try again later.");
            if (getCurrentFocus() != null)
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // The request type set in fetchBalance picks how the balance is displayed.
        switch (requestType){
            case BALANCE_B2B:
                BalanceResponse balanceResponse=(BalanceResponse)r;
                // Only the exact status string "1" is success; for example "0" or "1.0" take the
                // failure branch.
                if(!balanceResponse.getStatus().equals("1")){
                    UiHelper.showMessage(this, "Unable to get balance at this moment. Please try again some time later.");
                    if (getCurrentFocus() != null)
                        Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
                }
                else {
                    // User-requested balance: the amount is appended to a label and shown in the
                    // plain message dialog.
                    showBalanceDialog("Balance in your account is : " + balanceResponse.getBalance());
                }
                break;
            case BALANCE_B2B_DONT_SHOW_DIALOG:
                // This reuses the variable declared in the previous case, because all cases of a
                // switch share one scope.
                balanceResponse=(BalanceResponse)r;
                if(!balanceResponse.getStatus().equals("1")){
                    UiHelper.showMessage(this, "Unable to get balance at this moment. Please try again some time later.");
                    if (getCurrentFocus() != null)
                        Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
                }
                else {
                    // Path for the load fired from onCreate: success opens the info dialog with
                    // member details instead of the plain message.
                    showBalanceInfoDialog(balanceResponse.getBalance());
                }
                break;
            default:
                // Any other request type is ignored.
                break;
        }

    }

    @Override
    public void onError(RetrofitError re, RequestType requestType) {
        // The message depends on the Retrofit error kind: NETWORK means a connectivity failure,
        // UNEXPECTED means an internal error, and any other kind shows the error's own message.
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
    public void onBackPressed() {
        // Back goes through the exit prompt instead of finishing straight away.
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        //hiding keyboard
        View view = getCurrentFocus();
        // The keyboard is hidden using the focused view's window token; with no focused view there
        // is nothing to hide.
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Every button except logout needs a network. Offline taps only show the notice in the
        // message dialog, so logout still works offline.
        if(v.getId() != R.id.btnLogout && !UiHelper.isNetworkAvailable(this)){
            showBalanceDialog("No internet connection. Please connect to internet and try again.");
            return;
        }

        switch (v.getId())
        {
            case R.id.btnRechargeMobile:
                // One activity serves both prepaid and postpaid. This static flag is reset before
                // each start, so an earlier postpaid visit does not carry over.
                RechargeMobileActivity.postpaidMode=false;
                startActivity(new Intent(this,RechargeMobileActivity.class));
                break;

            case R.id.btnRechargeDTH:
                startActivity(new Intent(this,RechargeDTHActivity.class));
                break;

            case R.id.btnRechargeDataCard:
                startActivity(new Intent(this,RechargeDataCardActivity.class));
                break;

            case R.id.btnPayPostpaidBills:
                // Set to true for bill payment; the prepaid case sets it back to false.
                RechargeMobileActivity.postpaidMode=true;
                startActivity(new Intent(this,RechargeMobileActivity.class));
                break;

            case R.id.btnCheckBalance:
                // A tapped balance check uses BALANCE_B2B, so onSuccess shows the result in the
                // plain message dialog.
                fetchBalance(RequestType.BALANCE_B2B);
                break;

            case R.id.btnChangePasword:
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;

            case R.id.btnLogout:
                logout();
                break;

            case R.id.btnReports:
                startActivity(new Intent(this,RechargeHistoryActivity.class));
                break;

            case R.id.btnLedger:
                startActivity(new Intent(this,LedgerActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets this activity as the click handler for all nine dashboard buttons, so onClick must
        // handle each of their ids. It then loads the balance once for the info dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle("Retailer Dashboard");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.btnRechargeMobile).setOnClickListener(this);
        findViewById(R.id.btnRechargeDTH).setOnClickListener(this);
        findViewById(R.id.btnRechargeDataCard).setOnClickListener(this);
        findViewById(R.id.btnPayPostpaidBills).setOnClickListener(this);
        findViewById(R.id.btnReports).setOnClickListener(this);
        findViewById(R.id.btnChangePasword).setOnClickListener(this);
        findViewById(R.id.btnCheckBalance).setOnClickListener(this);
        findViewById(R.id.btnLedger).setOnClickListener(this);
        findViewById(R.id.btnLogout).setOnClickListener(this);

        // Runs on each onCreate, so the info dialog appears every time the activity is created.
        fetchBalance(RequestType.BALANCE_B2B_DONT_SHOW_DIALOG);
    }

    /**
     * Sends the stored user id and password as the username and password fields and asks for json.
     * The given RequestType travels with the callback and selects the display branch in onSuccess.
     */
    private void fetchBalance(RequestType requestType){
        SessionPrefs prefs=SessionPrefs.getInstance(this);

        String username=prefs.getString("Key_UserID");
        String pin=prefs.getString("Key_Password");

        HashMap<String,String> params=new HashMap<>();
        params.put("xml_or_json","json");
        params.put("username",username);
        params.put("password",pin);

        RetrofitRequest.getB2bBalance(params,new RetrofitCallback<>(this,this,true,null,""
        ,requestType));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The up arrow acts like back and asks before exiting.
            case android.R.id.home:
                confirmExit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the layout_info view with the member name, id and news from SessionPrefs, plus the
     * fetched balance. The dialog is not cancelable, so only its OK button closes it.
     */
    private void showBalanceInfoDialog(String balance){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView=getLayoutInflater().inflate(R.layout.layout_info,null);
        builder.setView(dialogView);

        SessionPrefs prefs=SessionPrefs.getInstance(this);
        TextView textView=(TextView)dialogView.findViewById(R.id.tvName);
        textView.setText(prefs.getString("b2bMemberName"));

        textView=(TextView)dialogView.findViewById(R.id.tvMemberId);
        textView.setText(prefs.getString("b2bMemberId"));

        textView=(TextView)dialogView.findViewById(R.id.tvBalance);
        textView.setText(balance);

        textView=(TextView)dialogView.findViewById(R.id.tvCompanyMsg);
        textView.setText(prefs.getString("b2bMemberNews"));


        // create() comes before the OK button is wired, because the listener needs this
        // AlertDialog instance to dismiss.
        AlertDialog alertDialog=builder.create();
        dialogView.findViewById(R.id.btnOk)
                .setOnClickListener(new RetailerAlertDismissListener(this, alertDialog));
        alertDialog.show();
    }

    /**
     * Untitled dialog that shows any text, not only balances; onClick also uses it for the offline
     * notice.
     */
    private void showBalanceDialog(String balance){
        Dialog dialog=new Dialog(this);
        // requestWindowFeature must be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        TextView textView=(TextView)dialog.findViewById(R.id.tvRequestResponse);
        textView.setText(balance);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new RetailerDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Clears the login flag, user type and credentials that SplashNavigator and fetchBalance read.
     * It then opens LoginActivity and finishes this one, so back cannot return to the dashboard.
     */
    private void logout(){
        SessionPrefs prefs=SessionPrefs.getInstance(this);
        prefs.putBoolean("B2BLogIn",false);
        prefs.putString("Key_UserType","");
        prefs.putString("Key_UserID","");
        prefs.putString("Key_Password","");
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }
}
