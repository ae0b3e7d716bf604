/*
 * Shows credit ledger entries as RecyclerView rows with date-time, particular, amount and closing
 * balance, colouring the amount red for debits and green otherwise. onCreateViewHolder inflates a
 * row and caches its four text views in a holder; onBindViewHolder fills them from the entry at
 * that position. The list is held by reference, not copied.
 */
package com.dranolio.app.adapter.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.CreditLedger;

import java.util.List;

public class CurrentCreditLedgerAdapter extends RecyclerView.Adapter<CurrentCreditLedgerAdapter.CurrentCreditLedgerHolder> {

    private Context context;
    private List<CreditLedger.CreditLedgerData> creditLedgerDataList;

    public CurrentCreditLedgerAdapter(Context context, List<CreditLedger.CreditLedgerData> creditLedgerDataList) {
        this.context = context;
        this.creditLedgerDataList = creditLedgerDataList;
    }

    @NonNull
    @Override
    public CurrentCreditLedgerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_current_credit_ledger_list, parent, false);

        return new CurrentCreditLedgerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrentCreditLedgerHolder holder, int position) {
        CreditLedger.CreditLedgerData data = creditLedgerDataList.get(position);

        holder.dateTimeTextView.setText(data.getDatetime());
        // Closing balance and amount are the raw getter values after the rupee sign, with no
        // number formatting.
        holder.closingBalTextView.setText("\u20B9" + data.getClosingBalance());
        holder.particularTextView.setText(data.getParticular());
        holder.amountTextView.setText("\u20B9" + data.getAmount());

        // The match ignores case, so "DEBIT" and "debit" both turn red, while any other value
        // turns green. Both branches set a colour because holders are recycled and would otherwise
        // keep the colour of the entry last bound to them. A null getCreditDebit makes this call
        // throw NullPointerException.
        if (data.getCreditDebit().equalsIgnoreCase("Debit"))
            holder.amountTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        else
            holder.amountTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));


    }

    @Override
    public int getItemCount() {
        return creditLedgerDataList.size();
    }

    /**
     * Caches the row's four text views so each rebind only sets text and colour.
     */
    public static class CurrentCreditLedgerHolder extends RecyclerView.ViewHolder {

        private final TextView dateTimeTextView;
        private final TextView particularTextView;
        private final TextView amountTextView;
        private final TextView closingBalTextView;

        public CurrentCreditLedgerHolder(@NonNull View itemView) {
            super(itemView);

            dateTimeTextView = itemView.findViewById(R.id.layout_current_credit_ledger_date_time_text_view);
            particularTextView = itemView.findViewById(R.id.layout_current_credit_ledger_particular_text_view);
            amountTextView = itemView.findViewById(R.id.layout_current_credit_ledger_amount_text_view);
            closingBalTextView = itemView.findViewById(R.id.layout_current_credit_ledger_closing_bal_text_view);
        }
    }
}
