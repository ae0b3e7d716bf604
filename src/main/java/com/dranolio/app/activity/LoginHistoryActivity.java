/*
 * Shows the user's login records for a date range, defaulting to today, using the mobile and
 * password stored in PrefManager. onCreate loads today's records. A range picked through
 * DatePickerHelper clears the list and reloads, and the toolbar subtitle tracks the current range.
 * getLoginHistory refills loginHistoryDataList and notifies loginHistoryAdapter. Text typed in the
 * search box goes to the adapter's filter and does not send a new request.
 */
package com.dranolio.app.activity;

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
import com.dranolio.app.adapter.LoginHistoryAdapter;
import com.dranolio.app.helper.DatePickerHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.LoginHistory;
import com.dranolio.app.model.LoginHistoryData;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHistoryActivity extends AppCompatActivity implements DatePickerHelper.DatePickerListener {
    private Helper helper;
    private ApiInterface apiInterface;
    private RecyclerView recyclerView;
    private List<LoginHistoryData> loginHistoryDataList;
    private LoginHistoryAdapter loginHistoryAdapter;
    private EditText inputSearch;
    private TextView errorMessageTextView;
    private View notFoundView;
    private ProgressBar progressBar;
    private DatePickerHelper datePickerHelper;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_history);
        helper = new Helper(this);
        prefManager = new PrefManager(this);
        datePickerHelper = new DatePickerHelper(this, this, getSupportFragmentManager());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Login History");
        inputSearch = findViewById(R.id.input_search_commercial_rate);
        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        notFoundView = findViewById(R.id.login_history_report_not_found);
        progressBar = findViewById(R.id.login_history_progress_bar);
        recyclerView = findViewById(R.id.login_history_recycler_view);
        loginHistoryDataList = new ArrayList<>();
        // The cast succeeds because the list is created as an ArrayList just before.
        loginHistoryAdapter = new LoginHistoryAdapter(this, (ArrayList<LoginHistoryData>) loginHistoryDataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loginHistoryAdapter);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Both ends of the initial range are today, formatted as day-month-year with two-digit day
        // and month and a four-digit year, the same text shown in the subtitle.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        getLoginHistory(currentDate, currentDate);
        getSupportActionBar().setSubtitle(currentDate + " - " + currentDate);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke against the rows already loaded.
                loginHistoryAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDateSelected(String from, String to) {
        // Clearing first removes the previous range's rows from view while the new request is
        // pending.
        loginHistoryDataList.clear();
        loginHistoryAdapter.notifyDataSetChanged();
        getLoginHistory(from, to);
        getSupportActionBar().setSubtitle(from + " - " + to);
    }

    @Override
    public void onDateCancelled() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        // The add-payment item of this menu is hidden, leaving the filter item, which
        // onOptionsItemSelected handles.
        menu.findItem(R.id.action_add_payment_req).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The filter action opens the date picker, whose choice comes back through onDateSelected.
        // The call then still falls through to the superclass.
        if (item.getItemId() == R.id.action_filter) {
            datePickerHelper.showDateSelectedContainer();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getLoginHistory(String from, String to) {
        progressBar.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);
        Call<LoginHistory> call = apiInterface.getLoginHistory(prefManager.getLoginMobile(), prefManager.getLoginPassword(), from, to);
        call.enqueue(new Callback<LoginHistory>() {
            @Override
            public void onResponse(Call<LoginHistory> call, Response<LoginHistory> response) {
                // An empty body is routed to onFailure, so the spinner is hidden and the error
                // dialog shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // The list is cleared before the status check. A response with any status other
                // than 1 therefore also empties the list and shows the not-found view with the
                // server's message.
                loginHistoryDataList.clear();
                if (response.body().getStatusCode() == 1) {
                    for (LoginHistoryData data : response.body().getData()) {
                        loginHistoryDataList.add(data);
                        loginHistoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginHistory> call, Throwable t) {
                // On failure the not-found view stays hidden and the list keeps whatever it held
                // before the request.
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong! try again.", "Login History", "Cancel", "Retry");
            }
        });
    }
}
