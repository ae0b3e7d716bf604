/*
 * Lists the user's change requests fetched from the server. A search box filters the list as the
 * user types, and a toolbar action opens AddChangesReqActivity to file a new request.
 * getChangeRequest drives a progress bar, a not-found view and a list that is shared with the
 * adapter, so it refills that list in place and notifies the adapter instead of replacing it. The
 * fetch runs once from onCreate and again from onRestart, so the list is reloaded after returning
 * from the add screen.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.ChangeRequestAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.ChangeRequest;
import com.dranolio.app.model.ChangeRequestData;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeRequestActivity extends AppCompatActivity {
    private EditText inputSearch;
    private TextView errorMessageTextView;
    private View notFoundView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    private ChangeRequestAdapter changeRequestAdapter;
    /**
     * Backing list handed to the adapter at construction. It must stay the same instance because
     * the adapter reads this exact list.
     */
    private List<ChangeRequestData> changeRequestDataList;

    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_request);

        helper = new Helper(this);
        prefManager = new PrefManager(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Request");

        inputSearch = findViewById(R.id.input_search_commercial_rate);
        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        notFoundView = findViewById(R.id.change_request_report_not_found);
        progressBar = findViewById(R.id.change_request_progress_bar);
        recyclerView = findViewById(R.id.change_request_recycler_view);

        changeRequestDataList = new ArrayList<>();
        changeRequestAdapter = new ChangeRequestAdapter(this, changeRequestDataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(changeRequestAdapter);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Every keystroke passes the full current text to the adapter's filter. The other two
        // watcher callbacks are left empty.
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                changeRequestAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        getChangeRequest();
    }

    private void getChangeRequest() {
        // The view state is reset first so that a restart begins with the spinner shown and the
        // not-found message hidden.
        progressBar.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);

        Call<ChangeRequest> call = apiInterface.getChangeRequest(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<ChangeRequest>() {
            @Override
            public void onResponse(Call<ChangeRequest> call, Response<ChangeRequest> response) {
                // Retrofit gives a null body for non-2xx responses. These are sent through
                // onFailure, and the early return avoids dereferencing null below.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // The list is cleared before the status check, so a non-success reply also drops
                // rows from an earlier load.
                changeRequestDataList.clear();
                if (response.body().getStatusCode() == 1) {
                    // Each returned item is copied into the shared list, and the adapter is
                    // notified once per item.
                    for (ChangeRequestData changeRequestData : response.body().getChangeRequestDataList()) {
                        changeRequestDataList.add(changeRequestData);
                        changeRequestAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any status other than 1 shows the server's message inside the not-found view
                    // instead of a dialog.
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ChangeRequest> call, Throwable t) {
                // Hides the spinner and reports a generic error dialog. The stack trace goes to
                // the log.
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong! try again.", "Change Request", "Cancel", "Retry");
                t.printStackTrace();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The payment menu layout is reused here with its filter item hidden.
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        menu.findItem(R.id.action_filter).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The add action opens the request form. The new entry appears when onRestart reloads the
        // list on return.
        if (item.getItemId() == R.id.action_add_payment_req) {
            startActivity(new Intent(this, AddChangesReqActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // Reloads every time the user comes back to this screen, including after adding a request.
        super.onRestart();
        getChangeRequest();
    }
}
