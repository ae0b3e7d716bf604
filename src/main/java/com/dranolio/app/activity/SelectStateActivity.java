/*
 * Lets the user choose a state and, for one gas operator, a district, then hands the choice to the
 * next screen. onCreate reads the operator details from the intent and loads either the gas state
 * list or the general state list into stateList; the adapter is built only when a successful
 * response arrives. onStateDistrictSelected uses isStateSelected to tell a state tap from a
 * district tap for the gas operator: a state loads districts into the same list, a district opens
 * the distributor screen. For any other provider the state is sent back to SelectProviderActivity,
 * and the toolbar search filters whichever list is showing.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.SelectStateDistrictAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.model.District;
import com.dranolio.app.model.State;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectStateActivity extends AppCompatActivity implements SelectStateDistrictAdapter.SelectStateDistrictListener {

  private ApiInterface apiInterface;
  private RecyclerView recyclerView;
  private SelectStateDistrictAdapter stateDistrictAdapter;
  /**
   * Holds state names first and, for the gas operator, district names after a state is picked; the
   * adapter displays this same list object.
   */
  private List<String> stateList;
  private Helper helper;
  private ProgressBar progressBar;
  /**
   * Received from SelectProviderActivity and passed on unchanged to the distributor screen.
   */
  private String provider, label, p2, logo;
  /**
   * Read from the "category" extra and forwarded as "category" or "type" depending on the next
   * screen.
   */
  private String serviceName;
  private EditText inputSearch;
  private TextView toolbarTitleTextView;
  private ImageButton btnToolbarSearch;
  private RelativeLayout beforeSearchContainer, afterSearchContainer;
  private ImageButton btnBack, btnBackBefore;
  /**
   * False while states are listed; getDistrict sets it to true so the next tap is read as a
   * district.
   */
  private boolean isStateSelected = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_state);
    serviceName = getIntent().getStringExtra("category");
    provider = getIntent().getStringExtra("operator");
    label = getIntent().getStringExtra("label");
    p2 = getIntent().getStringExtra("p2");
    logo = getIntent().getStringExtra("image_url");
    helper = new Helper(this);
    apiInterface = ApiClient.getClient().create(ApiInterface.class);
    progressBar = findViewById(R.id.select_state_progress_bar);
    recyclerView = findViewById(R.id.select_state_recycler_view);
    stateList = new ArrayList<>();
    // The gas operator uses its own state endpoint, whose entries are read with getLpgState
    // instead of getState.
    if (provider.equalsIgnoreCase("HP Gas (HPCL)"))
      getLPGState();
    else
      getState();
    // Runs after the request is enqueued but before it returns, which is why the text watcher
    // checks for a null adapter.
    initSearchView();
  }

  /**
   * Builds a fresh adapter over stateList and attaches it with a vertical layout and dividers; it
   * is called from each successful response rather than from onCreate.
   */
  private void setRecyclerView() {
    stateDistrictAdapter = new SelectStateDistrictAdapter(this, stateList, this);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    recyclerView.setAdapter(stateDistrictAdapter);
  }

  /**
   * A response without a body is routed to onFailure, so the progress bar is hidden and the same
   * dialog shown as for a network failure.
   */
  private void getState() {
    progressBar.setVisibility(View.VISIBLE);
    Call<State> call = apiInterface.getState();
    call.enqueue(new Callback<State>() {
      @Override
      public void onResponse(Call<State> call, Response<State> response) {
        if (response.body() == null) {
          onFailure(call, new Throwable(response.message()));
          return;
        }
        progressBar.setVisibility(View.GONE);
        if (response.body().getStatusCode() == 1) {
          // The adapter is created before the loop so that notifyDataSetChanged has an adapter to
          // notify.
          setRecyclerView();
          for (State.StateData data : response.body().getStateDataList()) {
            stateList.add(data.getState());
            stateDistrictAdapter.notifyDataSetChanged();
          }
        } else {
          helper.showDialog(response.body().getMessage(), "State", "cancel",
                  "Retry");
        }
      }

      @Override
      public void onFailure(Call<State> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        helper.showDialog("Something went wrong!", "State", "cancel",
                "Retry");
      }
    });
  }

  /**
   * Same flow as getState but against the gas state endpoint, reading each entry's getLpgState
   * value.
   */
  private void getLPGState() {
    progressBar.setVisibility(View.VISIBLE);
    Call<State> call = apiInterface.getLPGState();
    call.enqueue(new Callback<State>() {
      @Override
      public void onResponse(Call<State> call, Response<State> response) {
        if (response.body() == null) {
          onFailure(call, new Throwable(response.message()));
          return;
        }
        progressBar.setVisibility(View.GONE);
        if (response.body().getStatusCode() == 1) {
          setRecyclerView();
          for (State.StateData data : response.body().getStateDataList()) {
            stateList.add(data.getLpgState());
            stateDistrictAdapter.notifyDataSetChanged();
          }
        } else {
          helper.showDialog(response.body().getMessage(), "State", "cancel",
                  "Retry");
        }
      }

      @Override
      public void onFailure(Call<State> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        helper.showDialog("Something went wrong!", "State", "cancel",
                "Retry");
      }
    });
  }

  @Override
  public void onStateDistrictSelected(int position, String state) {
    if (provider.equalsIgnoreCase("HP Gas (HPCL)")) {
      if (isStateSelected) {
        helper.closeKeyboard(recyclerView);
        Intent intent = new Intent(SelectStateActivity.this, SelectLPGDistributorActivity.class);
        intent.putExtra("operator", provider);
        intent.putExtra("label", label);
        intent.putExtra("p2", p2);
        intent.putExtra("image_url", logo);
        intent.putExtra("type", serviceName);
        // The tapped name is sent under "district", and finish keeps this screen off the back
        // stack.
        intent.putExtra("district", state);
        startActivity(intent);
        finish();
      } else {
        getDistrict(state);
      }
    } else {
      // The toolbar is reset to its title layout before leaving.
      beforeSearchContainer.setVisibility(View.VISIBLE);
      afterSearchContainer.setVisibility(View.GONE);
      helper.closeKeyboard(recyclerView);
      // Sends the chosen state with the category to SelectProviderActivity, which requests
      // providers for that pair; this activity then finishes.
      startActivity(new Intent(SelectStateActivity.this, SelectProviderActivity.class).putExtra("category", serviceName)
              .putExtra("state", state));
      finish();
    }
  }

  /**
   * Switches the screen to district mode before the request: clears the search text, restores the
   * title layout, retitles the toolbar and sets isStateSelected. It then calls the adapter's
   * filterClear, empties stateList and notifies, so the old states disappear while districts load.
   */
  private void getDistrict(String state) {
    // Clearing the text fires onTextChanged, which runs the adapter filter with empty text.
    inputSearch.setText("");
    beforeSearchContainer.setVisibility(View.VISIBLE);
    afterSearchContainer.setVisibility(View.GONE);
    helper.closeKeyboard(recyclerView);
    toolbarTitleTextView.setText("Select District");
    isStateSelected = true;
    progressBar.setVisibility(View.VISIBLE);
    stateDistrictAdapter.filterClear();
    stateList.clear();
    stateDistrictAdapter.notifyDataSetChanged();
    Call<District> call = apiInterface.getLPGDistrict(state);
    call.enqueue(new Callback<District>() {
      @Override
      public void onResponse(Call<District> call, Response<District> response) {
        if (response.body() == null) {
          onFailure(call, new Throwable(response.message()));
          return;
        }
        progressBar.setVisibility(View.GONE);
        if (response.body().getStatusCode() == 1) {
          // A new adapter is built over the refilled stateList, replacing the one that listed
          // states.
          setRecyclerView();
          for (District.DistrictData data : response.body().getDistrictDataList()) {
            stateList.add(data.getLpgDistrict());
            stateDistrictAdapter.notifyDataSetChanged();
          }
        } else {
          helper.showDialog(response.body().getMessage(), "District", "cancel",
                  "Retry");
        }
      }

      @Override
      public void onFailure(Call<District> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        helper.showDialog("Something went wrong!", "District", "cancel",
                "Retry");
      }
    });
  }

  /**
   * Same toolbar behaviour as the provider screen: the search icon swaps the layouts and opens the
   * keyboard, and either back button closes the keyboard and finishes.
   */
  private void initSearchView() {
    inputSearch = findViewById(R.id.input_search_tool_bar);
    btnBack = findViewById(R.id.ic_arrowBack);
    btnBackBefore = findViewById(R.id.ic_tool_bar_arrow_back);
    beforeSearchContainer = findViewById(R.id.before_search_toolbar_layout);
    afterSearchContainer = findViewById(R.id.after_search_bar_layout);
    btnToolbarSearch = findViewById(R.id.ic_tool_bar_search_view);
    toolbarTitleTextView = findViewById(R.id.search_tool_bar_text_view);
    toolbarTitleTextView.setText("Select State");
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
        // The same filter serves states and districts, because both are held in stateList. Until a
        // list has loaded there is nothing to filter.
        if (stateDistrictAdapter != null) {
          stateDistrictAdapter.getFilter().filter(s);
        }

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }
}
