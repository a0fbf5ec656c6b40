/*
 * Sends a prepaid or postpaid recharge. Subclasses change the kind and the title by overriding
 * opType and screenTitle. onCreate first asks the service for the operators of opType and fills
 * the spinner with their names. The proceed button validates the inputs and then sends the
 * recharge with the stored credentials. Both answers come back to onSuccess, where the RequestType
 * decides which of the two is handled. The static postpaidMode flag is shared by every instance
 * and is read each time opType or screenTitle is called.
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

/**
 * Prepaid mobile recharge, or postpaid bill payment while postpaidMode is set.
 */
public class RechargeMobileActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ApiResponseListener {

    /** Set by the dashboard before it opens the screen: pay a postpaid bill rather than recharge a prepaid number. */
    public static boolean postpaidMode;

    /**
     * These views are looked up once in onCreate and read at validation and at submit time.
     */
    private EditText numberInput;
    private EditText amountInput;
    private Spinner operatorSpinner;

    /** The kind of recharge: it picks the operator list and is sent as OpType. */
    protected String opType() {
        // The flag is read at each call, so the operator request and the submitted OpType follow
        // its value at those two moments. For example, true gives "Postpaid" and false gives
        // "Prepaid".
        return postpaidMode ? "Postpaid" : "Prepaid";
    }

    /**
     * This is read only once, in onCreate, to title the action bar.
     */
    protected String screenTitle() {
        return postpaidMode ? "Postpaid Bill Payment" : "Mobile Recharge";
    }

    /**
     * The checks run in the order shown and stop at the first failure. The number and amount
     * failures also put the cursor in the field concerned.
     */
    private boolean validateInputs() {
        String number = numberInput.getText().toString().trim();
        if(number.equals("")) {
            UiHelper.focusField(numberInput, this);
            UiHelper.showMessage(this, "Please enter mobile number.");
            return false;
        }
        // Only the length is checked: any ten characters left after trimming pass.
        if(number.length() != 10) {
            UiHelper.focusField(numberInput, this);
            UiHelper.showMessage(this, "Please enter valid 10 digit mobile number.");
            return false;
        }
        // The spinner has no selection when the operator list could not be loaded
        if(operatorSpinner.getSelectedItem() == null) {
            UiHelper.showMessage(this, "Please select operator.");
            return false;
        }
        // Only emptiness is checked; the amount text is sent as typed, apart from trimming.
        if(amountInput.getText().toString().trim().equals("")) {
            UiHelper.focusField(amountInput, this);
            UiHelper.showMessage(this, "Please enter amount.");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // When validation fails, nothing is sent and only the message is shown.
        if(validateInputs()) {
            SessionPrefs prefs = SessionPrefs.getInstance(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("xml_or_json", "json");
            params.put("username", prefs.getString("Key_UserID"));
            params.put("password", prefs.getString("Key_Password"));
            params.put("MobileNumber", numberInput.getText().toString().trim());
            params.put("Amount", amountInput.getText().toString().trim());
            params.put("OpType", opType());
            // Provider is the operator's display name exactly as the spinner shows it.
            params.put("Provider", operatorSpinner.getSelectedItem().toString());
            RetrofitRequest.initiateB2bRechargeTransaction(params,
                    new RetrofitCallback<>(this, this, true, null, "", RequestType.B2B_RECHARGE_TRANSACTION));
        }
    }

    @Override
    public void onSuccess(Object response, Response retrofitResponse, RequestType requestType) {
        // A missing answer gets the same message whichever request it belongs to.
        if(response == null) {
            UiHelper.showMessage(this, "Unable to process at this moment. Please try again later.");
        } else if(requestType == RequestType.OPERATOR_LIST) {
            List<String> names = new ArrayList<>();
            List<DthOperatorsResponse.DthOperator> operators = ((DthOperatorsResponse) response).getOperators();
            if(operators != null) {
                for(DthOperatorsResponse.DthOperator operator : operators) {
                    names.add(operator.getName());
                }
            }
            if(names.isEmpty()) {
                UiHelper.showMessage(this, "Unable to get operator list at this moment.");
            }
            // The adapter is set even when the list is empty, which replaces any earlier list.
            operatorSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, names));
        } else {
            // Any request type other than OPERATOR_LIST is handled as the recharge answer.
            RechargeResponse rResponse = (RechargeResponse) response;
            // Status "1" closes the screen after the message. Any other status shows the service's
            // own message and keeps the inputs for another try.
            if(rResponse.getStatus().equals("1")) {
                UiHelper.showMessage(this, "Recharge successfull.");
                finish();
            } else {
                UiHelper.showMessage(this, rResponse.getMessage());
            }
        }
    }

    @Override
    public void onError(RetrofitError error, RequestType requestType) {
        // Network and unexpected errors get fixed texts. The other kinds show Retrofit's message
        // after "Failed - ".
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            UiHelper.showMessage(this, "No network connection");
        } else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
            UiHelper.showMessage(this, "An un-expected error occurred. Please try again later");
        } else {
            UiHelper.showMessage(this, "Failed - " + error.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_recharge_activiity);
        // The title comes from screenTitle, so a subclass shows its own title.
        getSupportActionBar().setTitle(screenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        numberInput = (EditText) findViewById(R.id.etNumber);
        amountInput = (EditText) findViewById(R.id.etRechargeAmount);
        operatorSpinner = (Spinner) findViewById(R.id.spinnerOperator);
        operatorSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.buttonProceedToRecharge).setOnClickListener(this);

        // The operator request carries only the format and OpType, with no credentials.
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("OpType", opType());
        // Its answer arrives tagged OPERATOR_LIST, which sends it to the spinner branch of
        // onSuccess.
        RetrofitRequest.getOperators(params,
                new RetrofitCallback<>(this, this, true, null, "", RequestType.OPERATOR_LIST));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Child 0 is the view shown for the current selection. It can be null before the spinner
        // has laid out, hence the check.
        TextView textView = (TextView) parent.getChildAt(0);
        if (textView != null) textView.setTextColor(Color.WHITE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
