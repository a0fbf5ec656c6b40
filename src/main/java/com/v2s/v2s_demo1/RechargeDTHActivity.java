/*
 * Lets a signed-in user recharge a DTH subscription. onCreate binds the shared mobile-recharge
 * layout and requests the operator list. onSuccess stores that list and fills the spinner, while a
 * failed fetch leaves the spinner empty. The proceed button runs validateInputs and, if it passes,
 * sends a recharge request with the stored credentials and the operator at the spinner's selected
 * position. Both requests report back through onSuccess and onError, told apart by their
 * RequestType, and a successful recharge closes the screen.
 */
package com.v2s.v2s_demo1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.v2s.v2s_demo1.model.DthOperatorsResponse;
import com.v2s.v2s_demo1.model.RechargeResponse;
import com.v2s.v2s_demo1.util.SessionPrefs;
import com.v2s.v2s_demo1.util.UiHelper;
import com.v2s.v2s_demo1.retrofit.ApiResponseListener;
import com.v2s.v2s_demo1.retrofit.RetrofitCallback;
import com.v2s.v2s_demo1.retrofit.RetrofitRequest;
import com.v2s.v2s_demo1.retrofit.request.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RechargeDTHActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ApiResponseListener {

    private EditText numberInput;
    private EditText amountInput;
    private Spinner operatorSpinner;
    /**
     * Set by onItemSelected and used to index operators. The two line up because the spinner names
     * are built from operators in the same order.
     */
    private int selectedOperatorIndex;
    /**
     * Null until the operator-list request succeeds.
     */
    private List<DthOperatorsResponse.DthOperator> operators;

    /**
     * The request is asynchronous; the list arrives in onSuccess tagged DTH_OPERATOR_LIST.
     */
    private void fetchOperators() {
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        RetrofitCallback<DthOperatorsResponse> callback
                = new RetrofitCallback<>(RechargeDTHActivity.this, RechargeDTHActivity.this, true, null, "", RequestType.DTH_OPERATOR_LIST);
        RetrofitRequest.getDTHOperators(params, callback);
    }

    private void populateOperators() {
        // A null or empty list takes the same path as a failed fetch.
        if(this.operators != null && this.operators.size() > 0) {
            List<String> names = new ArrayList<>();
            // Names are added in list order, so spinner position i refers to operators.get(i).
            for(int i = 0; i < this.operators.size(); i++) {
                names.add(this.operators.get(i).getName());
            }

            if(names.size() <= 0) {
                Toast.makeText(RechargeDTHActivity.this, "Unable too get operator list at this moment.", Toast.LENGTH_SHORT).show();
            }else{
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_dropdown_item_1line, names);
                operatorSpinner.setAdapter(adapter);
                operatorSpinner.setOnItemSelectedListener(this);
            }
        } else {
            showNoOperators();
        }
    }

    /**
     * Installs an empty adapter so the spinner has no selection. validateInputs then rejects any
     * recharge with "Please select DTH operator."
     */
    private void showNoOperators() {
        List<String> names = new ArrayList<>();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, names);
        operatorSpinner.setAdapter(adapter);
        Toast.makeText(RechargeDTHActivity.this, "Unable to get operator list at this moment.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks run in order and return at the first failure, focusing a field and showing a message.
     * The checks are: number empty, number shorter than 10 characters after trimming, no operator
     * selected, amount empty, amount above 10,000. For example, 10000 passes and 10001 is
     * rejected.
     */
    private boolean validateInputs() {
        boolean result = false;

        if(numberInput.getText().toString().trim().equals("")) {
            UiHelper.focusField(numberInput, RechargeDTHActivity.this);
            UiHelper.showMessage(RechargeDTHActivity.this, "Please enter DTH number.");
            return result;
        }

        if(numberInput.getText().toString().trim().length() < 10) {
            UiHelper.focusField(numberInput, RechargeDTHActivity.this);
            UiHelper.showMessage(RechargeDTHActivity.this, "Please enter valid DTH number.");
            return result;
        }

        // The spinner has no selection when the operator list could not be loaded
        if(operatorSpinner.getSelectedItem() == null || operatorSpinner.getSelectedItem().toString().trim().equals("")){
            UiHelper.focusField(numberInput, RechargeDTHActivity.this);
            UiHelper.showMessage(RechargeDTHActivity.this, "Please select DTH operator.");
            return result;
        }

        if(amountInput.getText().toString().trim().equals("")) {
            UiHelper.focusField(amountInput, RechargeDTHActivity.this);
            UiHelper.showMessage(RechargeDTHActivity.this, "Please enter amount.");
            return result;
        }

        int amount = Integer.parseInt(amountInput.getText().toString().trim());
        if(amount > 10_000) {
            UiHelper.focusField(amountInput, RechargeDTHActivity.this);
            UiHelper.showMessage(RechargeDTHActivity.this, "Please enter valid amount.");
            return result;
        }

        result = true;
        return result;
    }

    @Override
    public void onSuccess(Object response, Response retrofitResponse, RequestType requestType) {
        // A null body gets the same message whatever the request type.
        if(response == null){
            UiHelper.showContextMessage(RechargeDTHActivity.this, "Unable to process at this moment. Please try again later.");
        }else{
            // The two request types are checked separately, and each response is cast to its own
            // model.
            if(requestType.equals(RequestType.DTH_OPERATOR_LIST)) {
                DthOperatorsResponse operatorsResponse = (DthOperatorsResponse) response;
                this.operators = operatorsResponse.getOperators();
                populateOperators();
            }
            if(requestType.equals(RequestType.B2B_RECHARGE_TRANSACTION)) {
                RechargeResponse rResponse = (RechargeResponse)response;
                // Status "1" means the recharge went through and the screen closes; otherwise the
                // server's own message is shown.
                if(rResponse.getStatus().equals("1")) {
                    UiHelper.showMessage(RechargeDTHActivity.this, "Recharge successfull.");
                    this.finish();
                } else {
                    UiHelper.showContextMessage(RechargeDTHActivity.this, rResponse.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(RetrofitError error, RequestType requestType) {
        // A failed operator fetch empties the spinner first, so no recharge can be started without
        // operators. The error message then follows for every request type.
        if (requestType == RequestType.DTH_OPERATOR_LIST) showNoOperators();
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            UiHelper.showContextMessage(RechargeDTHActivity.this, "No network connection");
        } else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
            UiHelper.showMessage(RechargeDTHActivity.this, "An un-expected error occurred. Please try again later");
        } else {
            UiHelper.showMessage(RechargeDTHActivity.this, "Failed" + error.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if(validateInputs()) {
            SessionPrefs prefs = SessionPrefs.getInstance(RechargeDTHActivity.this);
            HashMap<String, String> params = new HashMap<>();
            params.put("xml_or_json", "json");
            // Credentials come from the values LoginActivity saved after a successful login.
            params.put("username", "" + prefs.getString("Key_UserID"));
            params.put("password", "" + prefs.getString("Key_Password"));
            // These are the same views as numberInput and amountInput, read here without trimming.
            params.put("MobileNumber", "" + ((EditText)findViewById(R.id.etNumber)).getText().toString());
            params.put("Amount", "" + ((EditText)findViewById(R.id.etRechargeAmount)).getText().toString());
            // Validation required a selected item, which exists only after populateOperators
            // filled the spinner from operators, so this index is in range.
            DthOperatorsResponse.DthOperator operator = this.operators.get(this.selectedOperatorIndex);
            // OpType is fixed to DTH, and Provider is sent as the operator's display name.
            params.put("OpType", "DTH");
            params.put("Provider", "" + operator.getName());
            RetrofitCallback<RechargeResponse> callback
                    = new RetrofitCallback<>(RechargeDTHActivity.this, RechargeDTHActivity.this, true, null, "", RequestType.B2B_RECHARGE_TRANSACTION);
            RetrofitRequest.initiateB2bRechargeTransaction(params, callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_recharge_activiity);

        getSupportActionBar().setTitle("DTH Recharge ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        numberInput = (EditText) findViewById(R.id.etNumber);
        // The layout is shared with mobile recharge, so the hint is changed for subscription
        // numbers.
        numberInput.setHint("Subscription Number");
        amountInput = (EditText) findViewById(R.id.etRechargeAmount);
        operatorSpinner = (Spinner) findViewById(R.id.spinnerOperator);
        operatorSpinner.setOnItemSelectedListener(this);

        findViewById(R.id.buttonProceedToRecharge).setOnClickListener(this);

        // Started last, after the spinner is bound, since the response handler fills it.
        fetchOperators();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow just finishes the activity.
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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Records the position that onClick uses to pick the operator; the white recolor is the
        // same as LoginActivity's spinner.
        this.selectedOperatorIndex = position;
        TextView textView = (TextView)parent.getChildAt(0);
        if (textView != null) textView.setTextColor(Color.WHITE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
