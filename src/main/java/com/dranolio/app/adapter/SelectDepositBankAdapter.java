/*
 * Lists deposit bank accounts as radio-button rows labeled with the bank name above the account
 * number. A tap on a row's surrounding layout is reported to the listener with its position and
 * bank record. The adapter sets no checked state on the radio buttons and keeps no selection of
 * its own.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.BankInfoData;

import java.util.List;

public class SelectDepositBankAdapter extends RecyclerView.Adapter<SelectDepositBankAdapter.SelectedBankHolder> {
    private Context context;
    private List<BankInfoData> bankInfoDataList;
    private SelectedDepositBankListener listener;

    public SelectDepositBankAdapter(Context context,List<BankInfoData> bankInfoDataList,SelectedDepositBankListener listener) {
        this.context = context;
        this.bankInfoDataList = bankInfoDataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectedBankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_deposit_bank_list,parent,false);
        return new SelectedBankHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedBankHolder holder, int position) {
        final BankInfoData bankInfoData = bankInfoDataList.get(position);
        // Name and account number are joined with a newline, so the radio button shows them on two
        // lines.
        holder.bankNameBtn.setText(bankInfoData.getBankName()+"\n"+ bankInfoData.getAccountNo());
        // The listener sits on the enclosing layout, not the radio button, and captures this
        // bind's position and record.
        holder.clickLayout.setOnClickListener(view -> listener.onDepositBankSelected(position,bankInfoData));
    }

    @Override
    public int getItemCount() {
        return bankInfoDataList.size();
    }


    public class SelectedBankHolder extends RecyclerView.ViewHolder {
        private RelativeLayout clickLayout;
        private RadioButton bankNameBtn;

        public SelectedBankHolder(@NonNull View itemView) {
            super(itemView);
            clickLayout = itemView.findViewById(R.id.layout_deposit_bank_name_click_layout);
            bankNameBtn = itemView.findViewById(R.id.layout_deposit_bank_name_radio_btn);
        }
    }

    /**
     * Called once per tap on a bank row.
     */
    public interface SelectedDepositBankListener {
        public void onDepositBankSelected(int position, BankInfoData bankInfoData);
    }
}
