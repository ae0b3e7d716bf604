/*
 * Shows a searchable list of codes for the caller to pick from and hands the picked one back as an
 * activity result. The intent's "type" extra selects one of six loaders, and each loader maps its
 * own response shape into the shared SelectCode list that the adapter displays. Every source
 * therefore ends up as code and name, with banks also carrying an id. Text typed in the toolbar
 * search box goes to the adapter's filter. Tapping a row calls onMSEDCSelected, which sets
 * RESULT_OK with that row's values and finishes.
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
import com.dranolio.app.adapter.SelectMSEDCAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.model.BankList;
import com.dranolio.app.model.LocalBody;
import com.dranolio.app.model.SelectCode;
import com.dranolio.app.model.SelectJBVNL;
import com.dranolio.app.model.SelectMSEDC;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the adapter's listener so that row taps arrive in onMSEDCSelected.
 */
public class SelectMSEDCActivity extends AppCompatActivity implements SelectMSEDCAdapter.SelectMSEDCListener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Backing list shared by every loader, each of which only appends to it; because onCreate's
     * branches are else-if, at most one loader fills it.
     */
    private List<SelectCode> msedcDataList;
    private SelectMSEDCAdapter msedcAdapter;
    private ImageButton btnBack, btnToolbarSearch;
    private TextView toolbarTitleTextView;
    private EditText inputSearch;
    private RelativeLayout beforeSearchContainer, afterSearchContainer;

    private Helper helper;
    private ApiInterface apiInterface;

    /**
     * The caller's "type" extra; it picks the loader in onCreate, and when it equals "Bank" it
     * makes onMSEDCSelected also return an id.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_m_s_e_d_c);

        type = getIntent().getStringExtra("type");

        // Retrofit service built from the shared ApiClient; all six loaders enqueue calls on it,
        // and Retrofit delivers the callbacks on the Android main thread, which is why they can
        // change views directly.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        helper = new Helper(this);

        progressBar = findViewById(R.id.select_msedc_progress_bar);
        recyclerView = findViewById(R.id.select_msedc_recycler_view);

        msedcDataList = new ArrayList<>();
        // The adapter receives the same list instance the loaders append to, so calling
        // notifyDataSetChanged after an add is enough to show the new rows.
        msedcAdapter = new SelectMSEDCAdapter(this, msedcDataList, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(msedcAdapter);

        // Exact, case-insensitive matches on the full type string; a type that matches none of
        // these starts no request, and the list stays empty.
        if (type.equalsIgnoreCase("Mahavitaran-Maharashtra State Electricity Distribution Company Ltd. (MSEDCL)")){
            getMSEDC();
        } else if (type.equalsIgnoreCase("Jharkhand Bijli Vitran Nigam Ltd (JBVNL)")){
            getJBVNL();
        } else if (type.equalsIgnoreCase("Madhya Pradesh Urban (e-Nagarpalika)")|| type.equalsIgnoreCase("Madhya Pradesh Urban (e-Nagarpalika) - Property Tax")) {
            getMpENagarPalika();
        } else if (type.equalsIgnoreCase("Vasai Virar Municipal Corporation - Water")) {
            getWaterVirar();
        } else if (type.equalsIgnoreCase("Puducherry UT (Local Bodies) - Property Tax")){
            getLocalBody();
        } else if (type.equalsIgnoreCase("Bank")) {
            getBankList();
        }

        // Runs whichever branch was taken, because the toolbar and search wiring do not depend on
        // the list source.
        initSearchView();
    }

    /**
     * Loads billing units; each entry's billing unit becomes the code and its billing name becomes
     * the name.
     */
    private void getMSEDC(){
        progressBar.setVisibility(View.VISIBLE);

        Call<SelectMSEDC> call = apiInterface.getMSEDC();
        call.enqueue(new Callback<SelectMSEDC>() {
            @Override
            public void onResponse(Call<SelectMSEDC> call, Response<SelectMSEDC> response) {
                // Retrofit leaves the body null, for example on a non-2xx HTTP status, and that
                // case is routed through onFailure so it gets the same hidden progress bar and
                // generic dialog; the return keeps the code below from dereferencing the null
                // body.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // Hidden before the status check so it disappears on both success and
                // server-reported errors.
                progressBar.setVisibility(View.GONE);
                // The status code is a string here, and only "1" counts as success; anything else
                // shows the server's message instead of adding rows.
                if (response.body().getStatusCode().equalsIgnoreCase("1")){

                    for (SelectMSEDC.SelectMSEDCData data : response.body().getData()){
                        SelectCode selectMSEDC = new SelectCode();
                        selectMSEDC.setCode(data.getBillingUnit());
                        selectMSEDC.setName(data.getBillingName());
                        msedcDataList.add(selectMSEDC);
                        // Called once per added row, so the adapter sees the list grow one entry
                        // at a time.
                        msedcAdapter.notifyDataSetChanged();
                    }

                } else {
                    helper.showDialog(response.body().getMessage(), "MSEDC", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SelectMSEDC> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong", "MSEDC", "back", "Retry");
            }
        });
    }
    /**
     * Same flow as getMSEDC, but reads the division list, with the division code becoming the code
     * and the division name becoming the name.
     */
    private void getJBVNL() {
        progressBar.setVisibility(View.VISIBLE);

        Call<SelectJBVNL> call = apiInterface.getJBVNL();
        call.enqueue(new Callback<SelectJBVNL>() {
            @Override
            public void onResponse(Call<SelectJBVNL> call, Response<SelectJBVNL> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    for (SelectJBVNL.SelectJBVLData data : response.body().getJbvlDataList()) {
                        SelectCode jbvnl = new SelectCode();
                        jbvnl.setCode(data.getDivisionCode());
                        jbvnl.setName(data.getDivisionName());
                        msedcDataList.add(jbvnl);
                        msedcAdapter.notifyDataSetChanged();
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "JBVNL", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SelectJBVNL> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong", "JBVNL", "back", "Retry");
            }
        });
    }
    /**
     * Uses the SelectJBVNL response shape with a different endpoint and maps division code and
     * name the same way as getJBVNL.
     */
    private void getMpENagarPalika() {
        progressBar.setVisibility(View.VISIBLE);

        Call<SelectJBVNL> call = apiInterface.getMPENagarPalika();
        call.enqueue(new Callback<SelectJBVNL>() {
            @Override
            public void onResponse(Call<SelectJBVNL> call, Response<SelectJBVNL> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    for (SelectJBVNL.SelectJBVLData data : response.body().getJbvlDataList()) {
                        SelectCode selectCode = new SelectCode();
                        selectCode.setCode(data.getDivisionCode());
                        selectCode.setName(data.getDivisionName());
                        msedcDataList.add(selectCode);
                        msedcAdapter.notifyDataSetChanged();
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "MP E-Nagarpalika", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SelectJBVNL> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong", "MP E-Nagarpalika", "back", "Retry");
            }
        });
    }
    /**
     * Also uses the SelectJBVNL shape, but takes only the division code from each entry.
     */
    private void getWaterVirar() {
        progressBar.setVisibility(View.VISIBLE);

        Call<SelectJBVNL> call = apiInterface.getWaterVirar();
        call.enqueue(new Callback<SelectJBVNL>() {
            @Override
            public void onResponse(Call<SelectJBVNL> call, Response<SelectJBVNL> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    for (SelectJBVNL.SelectJBVLData data : response.body().getJbvlDataList()) {
                        SelectCode selectCode = new SelectCode();
                        selectCode.setCode(data.getDivisionCode());
                        // Every row gets the same fixed name, so rows differ only by code and the
                        // caller receives this literal as "name".
                        selectCode.setName("Division Code");
                        msedcDataList.add(selectCode);
                        msedcAdapter.notifyDataSetChanged();
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "Vasai Virar", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SelectJBVNL> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong", "Vasai Virar", "back", "Retry");
            }
        });
    }

    /**
     * Loads local bodies; the success flag here comes from getStatus rather than getStatusCode and
     * is still compared against "1".
     */
    private void getLocalBody(){
        progressBar.setVisibility(View.VISIBLE);

        Call<LocalBody> call = apiInterface.getLocalBody();
        call.enqueue(new Callback<LocalBody>() {
            @Override
            public void onResponse(Call<LocalBody> call, Response<LocalBody> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatus().equalsIgnoreCase("1")){

                    for (LocalBody.LocalBodyData data : response.body().getData()){
                        SelectCode selectCode = new SelectCode();
                        selectCode.setCode(data.getLocalBody());
                        // The name is an empty string, so the caller receives "" as "name" and
                        // only the code carries the local body value.
                        selectCode.setName("");
                        msedcDataList.add(selectCode);
                        msedcAdapter.notifyDataSetChanged();
                    }

                } else {
                    helper.showDialog(response.body().getMessage(), "Local Body", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<LocalBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong", "Local Body", "back", "Retry");
            }
        });

    }
    /**
     * Loads banks; unlike the other loaders it has no status check, and it treats an empty bank
     * list as the failure case with a fixed "No Bank Found" dialog.
     */
    private void getBankList() {
        progressBar.setVisibility(View.VISIBLE);

        Call<BankList> call = apiInterface.getBankPayoutList();
        call.enqueue(new Callback<BankList>() {
            @Override
            public void onResponse(Call<BankList> call, Response<BankList> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);

                if (response.body().getBankLists().size() != 0) {
                    for (BankList.BankData bankData : response.body().getBankLists()) {
                        SelectCode selectBank = new SelectCode();
                        selectBank.setCode(bankData.getIfscCode());
                        selectBank.setName(bankData.getBankName());
                        // Only bank rows carry an id, which onMSEDCSelected returns as the "id"
                        // extra when type is "Bank"; the code here is the IFSC code.
                        selectBank.setId(bankData.getBankId());
                        msedcDataList.add(selectBank);
                        msedcAdapter.notifyDataSetChanged();
                    }
                } else {
                    helper.showDialog("No Bank Found", "Banks", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<BankList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong", "Bank", "back", "Retry");
            }
        });
    }

    /**
     * Builds the result for the tapped row: "code" and "name" are always set, and "id" is added
     * only when type is "Bank"; setResult comes before finish so the calling activity receives
     * RESULT_OK with these extras.
     */
    @Override
    public void onMSEDCSelected(int position, SelectCode data) {
        if (type.equalsIgnoreCase("Bank")) {
            Intent intent = new Intent();
            intent.putExtra("code", data.getCode());
            intent.putExtra("name", data.getName());
            intent.putExtra("id", data.getId());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("code", data.getCode());
            intent.putExtra("name", data.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Wires two toolbar states: a collapsed bar with a title, back and search buttons, and an
     * expanded bar with the search input and its own back button.
     */
    private void initSearchView() {
        inputSearch = findViewById(R.id.input_search_tool_bar);
        btnBack = findViewById(R.id.ic_arrowBack);
        ImageButton btnBackBefore = findViewById(R.id.ic_tool_bar_arrow_back);
        beforeSearchContainer = findViewById(R.id.before_search_toolbar_layout);
        afterSearchContainer = findViewById(R.id.after_search_bar_layout);
        btnToolbarSearch = findViewById(R.id.ic_tool_bar_search_view);
        toolbarTitleTextView = findViewById(R.id.search_tool_bar_text_view);
        toolbarTitleTextView.setText("Select Code");

        // Opens the keyboard, focuses the input and swaps the collapsed bar for the search bar;
        // nothing here switches back to the collapsed bar.
        btnToolbarSearch.setOnClickListener(v -> {
            helper.openKeyboard();
            inputSearch.requestFocus();
            beforeSearchContainer.setVisibility(View.GONE);
            afterSearchContainer.setVisibility(View.VISIBLE);
        });

        // Both back buttons close the keyboard and finish without setting a result, so the caller
        // gets RESULT_CANCELED, the Android default.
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
                // Filters on every keystroke using the full current text, so clearing the input
                // passes an empty sequence to the adapter's filter.
                msedcAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
