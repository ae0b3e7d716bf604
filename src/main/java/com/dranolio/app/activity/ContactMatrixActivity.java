/*
 * Fetches a contact list from the server with the values PrefManager stores, shows it in a
 * vertical RecyclerView and narrows it as the user types in the search box. The activity owns
 * contactMatrixDataList and passes that same list object to ContactMatrixAdapter, so the network
 * callback refills the list and then tells the adapter to redraw. Row taps come back through the
 * ContactMatrixListener methods, which pass the row's number or email to Helper. The request is
 * sent once, at the end of onCreate, after the views, adapter and ApiInterface exist.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.ContactMatrixAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.ContactMatrix;
import com.dranolio.app.model.ContactMatrixData;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactMatrixActivity extends AppCompatActivity implements ContactMatrixAdapter.ContactMatrixListener {

    private Helper helper;
    private PrefManager prefManager;
    private ContactMatrixAdapter contactMatrixAdapter;
    /**
     * The callback only clears and adds to this list object and never reassigns it, and this same
     * object is the one given to the adapter constructor.
     */
    private List<ContactMatrixData> contactMatrixDataList;
    private EditText inputSearch;
    private TextView errorMessageTextView;
    private View notFoundView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_matrix);
        helper = new Helper(this);
        prefManager = new PrefManager(this);

        getSupportActionBar().setTitle("Contact Matrix");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputSearch = findViewById(R.id.input_search_commercial_rate);
        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        notFoundView = findViewById(R.id.contact_matrix_report_not_found);
        progressBar = findViewById(R.id.contact_matrix_progress_bar);
        recyclerView = findViewById(R.id.contact_matrix_recycler_view);
        contactMatrixDataList = new ArrayList<>();
        // The activity is passed twice: as the first argument and as the ContactMatrixListener
        // that receives call and email taps.
        contactMatrixAdapter = new ContactMatrixAdapter(this, contactMatrixDataList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(contactMatrixAdapter);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change with the full current text of the box, not just
                // the characters that changed.
                contactMatrixAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getContactMatrix();
    }

    private void getContactMatrix() {
        // The spinner is shown and the not-found panel hidden before the call, so an earlier error
        // panel does not stay on screen during a reload.
        progressBar.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);
        Call<ContactMatrix> call = apiInterface.getContactMatrix(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<ContactMatrix>() {
            @Override
            public void onResponse(Call<ContactMatrix> call, Response<ContactMatrix> response) {
                // A response without a parsed body, as Retrofit gives for a non-2xx HTTP status,
                // is sent to onFailure with the HTTP message, so the spinner and error dialog are
                // handled in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Clearing before adding keeps a repeated load from showing each row twice.
                contactMatrixDataList.clear();
                // Only status code 1 fills the list; any other value shows the server's message in
                // the not-found panel instead.
                if (response.body().getStatusCode() == 1) {
                    for (ContactMatrixData data : response.body().getContactMatrixDataList()) {
                        contactMatrixDataList.add(data);
                        // The adapter is told of the change after each added row, so for three
                        // rows it is notified three times, and the list is complete only after the
                        // loop ends.
                        contactMatrixAdapter.notifyDataSetChanged();
                    }
                } else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ContactMatrix> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Both network errors and empty bodies end here; the last two arguments are the
                // dialog's button labels.
                helper.showDialog("Something went wrong! try again.", "Contact Matrix", "Cancel", "Retry");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen and reports the event as handled; other items
        // get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCallClicked(int position, ContactMatrixData contactMatrixData) {
        // The number comes from the tapped row's own data object, and Helper performs the call
        // with it.
        helper.call(contactMatrixData.getNumber());
    }

    @Override
    public void onEmailClicked(int position, ContactMatrixData matrixData) {
        // The address comes from the tapped row's data and is handed to Helper to compose the
        // email.
        helper.sendEmail(matrixData.getEmailId());
    }
}
