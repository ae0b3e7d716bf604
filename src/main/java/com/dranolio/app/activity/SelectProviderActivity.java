/*
 * Loads the service providers for the category and state passed in the intent, lists them in a
 * searchable RecyclerView and forwards the chosen provider's details to the next screen. onCreate
 * reads the extras, binds the adapter to providerDataList, starts the asynchronous getProvider
 * request and then wires the toolbar search. The request callback either appends the results to
 * that shared list or, for the gift voucher category, skips the list and opens the voucher
 * recharge screen with the first returned entry. Taps in the list come back through
 * onOperatorSelected, and text typed in the search field is passed to the adapter's filter.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.SelectOperatorAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.SelectOperator;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectProviderActivity extends AppCompatActivity implements SelectOperatorAdapter.SelectOperatorListener {

  private ApiInterface apiInterface;
  private PrefManager prefManager;
  private RecyclerView recyclerView;
  private SelectOperatorAdapter adapter;
  private Helper helper;
  private ProgressBar progressBar;
  private String state;
  private String category;
  private EditText inputSearch;
  private TextView toolbarTitleTextView;
  private ImageButton btnToolbarSearch;
  private RelativeLayout beforeSearchContainer, afterSearchContainer;
  private ImageButton btnBack;
  /**
   * The adapter is given this list instance in onCreate, and the callback only appends to it, so
   * the instance must stay the same for the adapter to see new rows.
   */
  private List<SelectOperator.SelectOperatorData> providerDataList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_provider);
    state = getIntent().getStringExtra("state");
    // Sent unchanged with the provider request and later forwarded to the next screen as "type" or
    // "category".
    category = getIntent().getStringExtra("category");
    prefManager = new PrefManager(this);
    helper = new Helper(this);
    apiInterface = ApiClient.getClient().create(ApiInterface.class);
    progressBar = findViewById(R.id.select_provider_progress_bar);
    recyclerView = findViewById(R.id.select_provider_recycler_view);
    providerDataList = new ArrayList<>();
    // The activity passes itself as the listener, so row taps arrive at onOperatorSelected.
    adapter = new SelectOperatorAdapter(this, providerDataList, this);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
    // The request is enqueued, so initSearchView runs before any data arrives and the search field
    // works on an empty list until then.
    getProvider();
    initSearchView();
  }

  /**
   * Requests providers using the stored login mobile and password plus category and state. A
   * response without a body is routed to onFailure, so both failure paths hide the progress bar
   * and show the same dialog.
   */
  private void getProvider() {
    progressBar.setVisibility(View.VISIBLE);
    Call<SelectOperator> call = apiInterface.getProviderList(prefManager.getLoginMobile(),
            prefManager.getLoginPassword(), category, state);
    call.enqueue(new Callback<SelectOperator>() {
      @Override
      public void onResponse(Call<SelectOperator> call, Response<SelectOperator> response) {
        if (response.body() == null) {
          onFailure(call, new Throwable(response.message()));
          return;
        }
        progressBar.setVisibility(View.GONE);
        // Only status code 1 counts as success; any other code shows the server's message.
        if (response.body().getStatusCode() == 1) {
          // For the gift voucher category no list is shown: the first entry's operator, label, p2
          // and logo go to the voucher recharge screen, and finish removes this activity from the
          // back stack.
          if (category.equalsIgnoreCase("Gift Voucher")) {
            Intent intent = new Intent(SelectProviderActivity.this, GoogleRechargeActivity.class);
            intent.putExtra("operator", response.body().getData().get(0).getOperator());
            intent.putExtra("label", response.body().getData().get(0).getLabel());
            intent.putExtra("p2", response.body().getData().get(0).getP2());
            intent.putExtra("image_url", response.body().getData().get(0).getLogo());
            intent.putExtra("type", category);
            startActivity(intent);
            finish();
          } else {
            // Each entry is logged with its operator as the tag, then appended, and the adapter is
            // notified after every single add.
            for( SelectOperator.SelectOperatorData data : response.body().getData()) {
              Log.e(data.getOperator(), "P2 "+ data.getP2());
              providerDataList.add(data);
              adapter.notifyDataSetChanged();
            }
          }

        } else {
          helper.showDialog(response.body().getMessage(), "Select Provider", "back",
                  "Retry");
        }
      }

      @Override
      public void onFailure(Call<SelectOperator> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        helper.showDialog("Something went wrong!", "Select Provider", "back",
                "Retry");
      }
    });
  }

  @Override
  public void onOperatorSelected(int position, SelectOperator.SelectOperatorData selectOperatorData) {
    Intent intent;
    if (selectOperatorData.getOperator().equalsIgnoreCase("HP Gas (HPCL)")) {
      intent = new Intent(SelectProviderActivity.this, SelectStateActivity.class);
      intent.putExtra("operator", selectOperatorData.getOperator());
      intent.putExtra("label", selectOperatorData.getLabel());
      intent.putExtra("p2", selectOperatorData.getP2());
      intent.putExtra("image_url", selectOperatorData.getLogo());
      intent.putExtra("category", category);
    } else {
      intent = new Intent(SelectProviderActivity.this, ElectricityRechargeActivity.class);
      intent.putExtra("operator", selectOperatorData.getOperator());
      intent.putExtra("label", selectOperatorData.getLabel());
      intent.putExtra("p2", selectOperatorData.getP2());
      intent.putExtra("image_url", selectOperatorData.getLogo());
      intent.putExtra("type", category);
    }
    startActivity(intent);
    helper.closeKeyboard(recyclerView);
  }

  /**
   * The toolbar has two layouts: the search icon hides the title layout, shows the search layout
   * and opens the keyboard, while either back button closes the keyboard and finishes.
   */
  private void initSearchView() {
    inputSearch = findViewById(R.id.input_search_tool_bar);
    btnBack = findViewById(R.id.ic_arrowBack);
    ImageButton btnBackBefore = findViewById(R.id.ic_tool_bar_arrow_back);
    beforeSearchContainer = findViewById(R.id.before_search_toolbar_layout);
    afterSearchContainer = findViewById(R.id.after_search_bar_layout);
    btnToolbarSearch = findViewById(R.id.ic_tool_bar_search_view);
    toolbarTitleTextView = findViewById(R.id.search_tool_bar_text_view);
    toolbarTitleTextView.setText("Select Provider");
    btnToolbarSearch.setOnClickListener(v -> {
        helper.openKeyboard();
        inputSearch.requestFocus();
        beforeSearchContainer.setVisibility(View.GONE);
        afterSearchContainer.setVisibility(View.VISIBLE);
    });

      btnBack.setOnClickListener(v -> {
          helper.closeKeyboard(btnBack);
          finish();
      });
      btnBackBefore.setOnClickListener(v -> {
          helper.closeKeyboard(btnBackBefore);
          finish();
      });
    inputSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text, not only the changed span, is handed to the adapter's filter on
        // every edit.
        adapter.getFilter().filter(s);

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }
}
