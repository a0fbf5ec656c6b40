/*
 * Shows the member's recharges as a list, narrowed by an entered number and a chosen status.
 * Picking a status or finishing an edit in the search field calls fetchHistory, which sends both
 * filters with the stored credentials. Each answer comes back through RetrofitCallback to
 * onSuccess or onError, tagged RECHARGE_HISTORY. A good answer replaces the list's adapter with a
 * LedgerAdapter over the recharges.
 */
package com.v2s.v2s_demo1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.v2s.v2s_demo1.adapter.LedgerAdapter;
import com.v2s.v2s_demo1.model.RechargeHistoryResponse;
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
 * Reports: the recharges of the member (a distributor: of its members), narrowed by the number
 * searched for and the status chosen.
 */
public class RechargeHistoryActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        TextView.OnEditorActionListener, ApiResponseListener {

    /**
     * Both filter views are read afresh at each fetch, so the request always uses their current
     * values.
     */
    private EditText searchInput;
    private Spinner statusSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        getSupportActionBar().setTitle("Reports");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchInput = (EditText) findViewById(R.id.lSearch);
        searchInput.setOnEditorActionListener(this);
        statusSpinner = (Spinner) findViewById(R.id.spinnerRechargeStatus);
        // its first selection loads the list
        statusSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Unset credentials are sent as empty strings, because SessionPrefs reads a missing key as "".
     * An empty search field sends Number as "".
     */
    private void fetchHistory() {
        SessionPrefs prefs = SessionPrefs.getInstance(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("username", prefs.getString("Key_UserID"));
        params.put("password", prefs.getString("Key_Password"));
        params.put("Number", searchInput.getText().toString().trim());
        // the first status, "All", narrows nothing
        params.put("Status", statusSpinner.getSelectedItemPosition() > 0 ? statusSpinner.getSelectedItem().toString() : "");
        // Each fetch opens its own non-cancelable progress dialog, which stays up until the answer
        // or the error arrives.
        RetrofitRequest.getRechargeHistory(params,
                new RetrofitCallback<>(this, this, true, null, "", RequestType.RECHARGE_HISTORY));
    }

    @Override
    public void onSuccess(Object response, Response retrofitResponse, RequestType requestType) {
        RechargeHistoryResponse history = (RechargeHistoryResponse) response;
        // Only status "1" counts as success. A missing answer and any other status get the same
        // failure message.
        if (history == null || !history.getStatus().equals("1")) {
            UiHelper.showMessage(this, "Failed - Unable to get response from server. Please try later.");
            return;
        }
        // The layout manager and adapter are set again on every answer, so the list shows only the
        // latest results.
        RecyclerView list = (RecyclerView) findViewById(R.id.listLedger);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new LedgerAdapter(this, history.getRecharges()));
        // An empty result still replaces the adapter, which clears rows from an earlier search
        // before the message is shown.
        if (history.getRecharges().isEmpty()) {
            UiHelper.showMessage(this, "No recharges found.");
        }
    }

    @Override
    public void onError(RetrofitError error, RequestType requestType) {
        // Only network failures get their own message. HTTP, conversion and unexpected errors all
        // share the generic one.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            UiHelper.showMessage(this, "No network connection");
        } else {
            UiHelper.showMessage(this, "An un-expected error occurred. Please try again later");
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any editor action runs a new search with both filters. Returning true consumes the
        // action.
        fetchHistory();
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every later status change also refetches with the new filter.
        fetchHistory();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
