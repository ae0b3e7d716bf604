/*
 * Shows the signed-in user's passbook entries for a date range, starting with today as both the
 * start and end date. onCreateView sets up the views and builds the adapter over one shared list,
 * then calls getPassbook for today's range. The filter icon opens the date picker helper, which
 * reports back through onDateSelected; that callback clears the list and requests the new range.
 * Typing in the search box filters what the adapter shows but does not refetch. getPassbook's
 * callbacks refill the shared list in place and notify the adapter, or show the server's message
 * or an error dialog.
 */
package com.dranolio.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.PassbookAdapter;
import com.dranolio.app.helper.DatePickerHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.PassbookData;
import com.dranolio.app.model.PassbookResponse;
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

public class PassbookFragment extends Fragment implements DatePickerHelper.DatePickerListener {

    /**
     * Built with this fragment as its listener, so picked ranges come back through onDateSelected
     * and onDateCancelled.
     */
    private DatePickerHelper datePickerHelper;
    /**
     * Today's date in day-month-year form, used as both ends of the first request and the first
     * label.
     */
    private String currentDate;
    private View notFoundView;
    private TextView errorMessageTextView;
    private EditText inputSearch;
    private TextView fromToDateTextView;
    private RecyclerView recyclerView;
    private ImageView filterImageView;
    private ProgressBar progressBar;
    private PassbookAdapter passbookAdapter;
    /**
     * The same list instance is handed to the adapter, and getPassbook changes it in place, so
     * reassigning this field would disconnect it from what the RecyclerView shows.
     */
    private List<PassbookData> passbookDataList;
    private ApiInterface apiInterface;
    private Helper helper;
    private PrefManager prefManager;

    public PassbookFragment() {
    }

    public static PassbookFragment newInstance() {
        return new PassbookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_passbook, container, false);
        helper = new Helper(getActivity());
        prefManager = new PrefManager(getContext());
        datePickerHelper = new DatePickerHelper(getActivity(), this, getActivity().getSupportFragmentManager());
        inputSearch = view.findViewById(R.id.input_search_commercial_rate);
        fromToDateTextView = view.findViewById(R.id.passbook_from_to_date_text_view);
        filterImageView = view.findViewById(R.id.passbook_filter_image_view);
        filterImageView.setOnClickListener(v -> datePickerHelper.showDateSelectedContainer());
        errorMessageTextView = view.findViewById(R.id.layout_error_message_text_view);
        notFoundView = view.findViewById(R.id.passbook_data_not_found);
        progressBar = view.findViewById(R.id.passbook_progress_bar);
        recyclerView = view.findViewById(R.id.passbook_recycler_view);
        passbookDataList = new ArrayList<>();
        passbookAdapter = new PassbookAdapter(getActivity(), passbookDataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(passbookAdapter);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The pattern gives two-digit day and month and a four-digit year joined by hyphens; the
        // first label shows this value twice, around " - ".
        currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        fromToDateTextView.setText(currentDate + " - " + currentDate);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the whole current text to the adapter's Filter, which
                // filters asynchronously over the entries already loaded.
                passbookAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first load uses today as both the from and the to date.
        getPassbook(currentDate, currentDate);
        return view;
    }


    //region Passbook
    private void getPassbook(String fromDate, String toDate) {
        // The spinner is shown and any earlier not-found panel is hidden, so a stale message does
        // not stay visible during the new request.
        progressBar.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);
        // The stored login mobile and password are sent with the two date strings exactly as they
        // were passed in.
        Call<PassbookResponse> call = apiInterface.getPassbook(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(), fromDate, toDate);
        // The request runs in the background, and Retrofit delivers these callbacks on the Android
        // main thread, so views are updated directly.
        call.enqueue(new Callback<PassbookResponse>() {
            @Override
            public void onResponse(Call<PassbookResponse> call, Response<PassbookResponse> response) {
                // A missing body, as with a non-2xx HTTP response, is sent to the failure path
                // with the HTTP status message, which also hides the spinner.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // The old entries are cleared before either branch, so a non-success status does
                // not leave the previous range's rows in the list.
                passbookDataList.clear();
                // A status code of 1 means the entries are present; any other code shows the
                // server's message in the not-found panel.
                if (response.body().getStatusCode() == 1) {
                    for (PassbookData passbookData : response.body().getPassbookDataList()) {
                        passbookDataList.add(passbookData);
                        passbookAdapter.notifyDataSetChanged();
                    }
                } else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PassbookResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("TAG", "onFailure " + t.getMessage());
                helper.showDialog("Something went wrong! try again.",
                        "Passbook", "Cancel", "Retry");
            }
        });
    }

    //endregion

    @Override
    public void onDateSelected(String startDate, String endDate) {
        // The list is cleared and the adapter notified at once, so the old range's rows disappear
        // while the new request is in flight.
        passbookDataList.clear();
        passbookAdapter.notifyDataSetChanged();
        getPassbook(startDate, endDate);
        fromToDateTextView.setText(startDate + " - " + endDate);
    }

    @Override
    public void onDateCancelled() {
    }

}
