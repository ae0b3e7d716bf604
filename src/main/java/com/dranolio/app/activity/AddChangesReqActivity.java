/*
 * Lets the user request a change of their registered email or mobile number. Tapping the type
 * field opens a single-choice dialog that records the choice in requestType and type, reconfigures
 * both inputs and prefills the old value from PrefManager. Tapping submit validates the selection
 * and both fields, then posts the type, old value and new value with the stored login credentials.
 * The server's reply is shown in a Helper dialog. The dialog has to run before a submit can go
 * through, because submitChangesRequest sends type as the field name.
 */
package com.dranolio.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddChangesReqActivity extends AppCompatActivity implements View.OnClickListener {
    private PrefManager prefManager;
    private TextView selectReqTypeTextView;
    private EditText inputRequestTypeNew, inputRequestTypeOld;
    private Button btnSubmit;
    /**
     * Label of the chosen option, "Email" or "Mobile"; it stays null until the dialog is used, and
     * submitChangesRequest checks that first.
     */
    private String requestType;
    private ApiInterface apiInterface;
    private Helper helper;
    /**
     * Server field name taken from the choice: "email_id" for Email, "mobile_no" for Mobile.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_changes_req);
        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Changes Request");

        selectReqTypeTextView = findViewById(R.id.select_changes_req_type_text_view);
        inputRequestTypeNew = findViewById(R.id.input_changes_request_new_value);
        inputRequestTypeOld = findViewById(R.id.input_changes_request_old_value);
        btnSubmit = findViewById(R.id.btn_proceed_changes_request);

        selectReqTypeTextView.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both clickable views share this listener, so the view id decides which action runs; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.select_changes_req_type_text_view:
                selectRequestType();
                break;

            case R.id.btn_proceed_changes_request:
                submitChangesRequest();
                break;
        }
    }

    private void selectRequestType() {
        final CharSequence[] items = {"Email", "Mobile"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select request type");

        // Index -1 opens the dialog with nothing pre-checked; tapping an option applies it at once
        // and closes the dialog, with no confirm step.
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            selectReqTypeTextView.setText(items[item]);
            requestType = items[item].toString();

            // Matching on the label ignores case, so the option "Email" selects this branch.
            if (requestType.equalsIgnoreCase("email")) {
                type = "email_id";
                inputRequestTypeNew.setHint("Enter new email");
                inputRequestTypeOld.setHint("Enter old email");
                inputRequestTypeOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                inputRequestTypeNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // setFilters replaces the whole filter array, so this removes a 10-character limit
                // left over from an earlier Mobile choice.
                inputRequestTypeNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                inputRequestTypeOld.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                // The old value is prefilled from the stored email but stays editable.
                inputRequestTypeOld.setText(prefManager.getEmailId());

            } else if (requestType.equalsIgnoreCase("mobile")) {
                type = "mobile_no";
                inputRequestTypeNew.setHint("Enter new mobile");
                inputRequestTypeOld.setHint("Enter old mobile");
                inputRequestTypeOld.setInputType(InputType.TYPE_CLASS_PHONE);
                inputRequestTypeNew.setInputType(InputType.TYPE_CLASS_PHONE);
                inputRequestTypeOld.setMaxLines(Integer.MAX_VALUE);
                inputRequestTypeNew.setMaxLines(Integer.MAX_VALUE);
                // Caps both numbers at 10 characters; input past the limit is cut off as it is
                // typed or pasted.
                inputRequestTypeNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                inputRequestTypeOld.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                // For mobile, the stored login mobile becomes the prefilled old value.
                inputRequestTypeOld.setText(prefManager.getLoginMobile());
            }
            // Clears any new value typed for the previous type, so it is not sent under the newly
            // chosen field name.
            inputRequestTypeNew.setText(null);
            dialog.dismiss();
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void submitChangesRequest() {
        String oldValue = inputRequestTypeOld.getText().toString();
        String newValue = inputRequestTypeNew.getText().toString();

        // Checks run in order and stop at the first problem: no type chosen, then an empty old
        // value, then an empty new value. Only the type check is reported through Helper rather
        // than as a field error.
        if (requestType == null) {
            helper.message("Select request type");
            return;
        }

        if (oldValue.isEmpty()) {
            inputRequestTypeOld.setError("Enter old value");
            return;
        }

        if (newValue.isEmpty()) {
            inputRequestTypeNew.setError("Enter new value");
            return;
        }

        // Example: choosing Mobile and entering 9876543210 sends type "mobile_no", the prefilled
        // stored mobile as the old value, 9876543210 as the new value, and the login credentials.
        Call<SimpleResponse> call = apiInterface.changesRequest(
                prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                type, oldValue, newValue);
        // The progress indicator appears only after validation passes and is dismissed in every
        // callback path.
        helper.showProgress("Changes request....");

        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A null body is handed to onFailure, which dismisses progress and shows the retry
                // dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Status 1 shows the server message with Back and Ok buttons; any other status
                // shows it with Cancel and Retry.
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Payment Request",
                            "Back", "Ok");

                } else {
                    helper.showDialog(response.body().getMessage(), "Payment Request",
                            "Cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong! try again.", "Payment Request",
                        "Cancel", "Retry");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
