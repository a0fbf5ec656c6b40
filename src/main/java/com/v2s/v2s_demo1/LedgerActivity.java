/*
 * Shows the signed-in user's ledger for a chosen date range. On creation it reuses the
 * recharge-history layout, hides its search row, divider and status spinner, and opens a range
 * date picker that cannot be dismissed without choosing a range. onDateSet sends the chosen range
 * together with the credentials saved at login to the ledger request. The result comes back
 * through onSuccess, which fills the RecyclerView, or through onError, which shows a message. The
 * home arrow closes the screen.
 */
package com.v2s.v2s_demo1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.v2s.v2s_demo1.adapter.LedgerAdapter;
import com.v2s.v2s_demo1.model.LedgerResponse;
import com.v2s.v2s_demo1.util.SessionPrefs;
import com.v2s.v2s_demo1.util.UiHelper;
import com.v2s.v2s_demo1.retrofit.ApiResponseListener;
import com.v2s.v2s_demo1.retrofit.RetrofitCallback;
import com.v2s.v2s_demo1.retrofit.RetrofitRequest;
import com.v2s.v2s_demo1.retrofit.request.RequestType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LedgerActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, ApiResponseListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        // Hidden because this screen shares the recharge-history layout but only uses its list.
        findViewById(R.id.lSearch).setVisibility(View.GONE);
        findViewById(R.id.divider).setVisibility(View.GONE);
        findViewById(R.id.spinnerRechargeStatus).setVisibility(View.GONE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Ledger");

        // The picker opens straight away, and nothing is loaded until a range is set.
        showDatePicker();
    }




    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setAccentColor(Color.parseColor("#303F9F"));
        // Not cancelable, so back and outside touches do not dismiss it; onDateSet is the only
        // path to a request.
        dpd.setCancelable(false);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int yearStart, int monthStart,
                          int dayStart, int yearEnd, int monthEnd, int dayEnd) {

        SessionPrefs prefs = SessionPrefs.getInstance(LedgerActivity.this);
        String id = prefs.getString("Key_UserID");
        String pwd = prefs.getString("Key_Password");

        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("username", id);
        params.put("password", pwd);
        // Calendar months are zero-based, so one is added. Month index 0 with day 5 gives "1/5/"
        // followed by the year, in month/day/year order.
        params.put("datefrom", (monthStart + 1) + "/" + dayStart + "/" + yearStart);
        params.put("dateto", (monthEnd + 1) + "/" + dayEnd + "/" + yearEnd);
        // The request type travels with the callback and comes back to onSuccess or onError.
        RetrofitCallback<LedgerResponse> callback
                = new RetrofitCallback<LedgerResponse>(this, this, true, null, "", RequestType.LEDGER_MODEL);
        RetrofitRequest.getLedger(params, callback);

    }





    @Override
    public void onSuccess(Object response, Response retrofitResponse, RequestType requestType) {
        LedgerResponse rModel = (LedgerResponse) response;
        // A null body, or any status other than "success" (case ignored), is treated as a server
        // failure.
        if(rModel == null || !rModel.getStatus().equalsIgnoreCase("success")){
            UiHelper.showMessage(LedgerActivity.this, "Failed - Unable to get response from server. Please try later.");
        }else if(rModel.getEntries() != null && rModel.getEntries().size() > 0) {
            List<LedgerResponse.LedgerEntry> entries = rModel.getEntries();
            LedgerAdapter adapter = new LedgerAdapter(LedgerActivity.this, entries);
            RecyclerView list = (RecyclerView)findViewById(R.id.listLedger);
            // A new layout manager and adapter are created on each successful response, replacing
            // any earlier list.
            list.setLayoutManager(new LinearLayoutManager(LedgerActivity.this, LinearLayoutManager.VERTICAL, false));
            list.setAdapter(adapter);
        }else {
            UiHelper.showMessage(LedgerActivity.this, "Failed - No data available.");
        }


    }

    @Override
    public void onError(RetrofitError error, RequestType requestType) {
        // Network and unexpected errors get fixed texts, and other kinds fall to the per-request
        // switch. Only the ledger request is sent from here, so the default case applies, and it
        // echoes the error message.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            UiHelper.showMessage(LedgerActivity.this, "No network connection");
        } else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
            UiHelper.showMessage(LedgerActivity.this, "An un-expected error occurred. Please try again later");
        } else {
            switch (requestType) {
                case LOGIN:
                    UiHelper.showMessage(LedgerActivity.this, "Unable to log-in at the moment. Please try again later.");
                    break;
                default:
                    UiHelper.showMessage(LedgerActivity.this, "Failed - " + error.getMessage());
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just finishes this activity.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
