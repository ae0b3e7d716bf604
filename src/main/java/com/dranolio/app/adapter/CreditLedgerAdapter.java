/*
 * Shows credit ledger entries in a RecyclerView, one row per entry of the list passed in, with no
 * filtering or click handling. onBindViewHolder writes each entry's date-time, particular, amount
 * and both balances, prefixing money with the rupee sign. It then colors the credit/debit marker
 * by its value.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.CreditLedger.CreditLedgerData;

import java.util.List;

public class CreditLedgerAdapter extends RecyclerView.Adapter<CreditLedgerAdapter.CreditLedgerHolder> {

    private Context context;
    /**
     * Rows in display order. The adapter keeps the caller's list and reads it on every bind and
     * count.
     */
    private List<CreditLedgerData> creditLedgerList;

    public CreditLedgerAdapter(Context context, List<CreditLedgerData> creditLedgerList) {
        this.context = context;
        this.creditLedgerList = creditLedgerList;
    }

    @NonNull
    @Override
    public CreditLedgerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_credit_ledger_list, parent, false);

        return new CreditLedgerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditLedgerHolder holder, int position) {
        CreditLedgerData creditLedgerData = creditLedgerList.get(position);

        holder.dateTimeTextView.setText(creditLedgerData.getDatetime());
        // Amounts and balances are shown as the rupee sign followed by the getter's value as it
        // stands, with no number formatting.
        holder.closingBalTextView.setText("₹" + creditLedgerData.getClosingBalance());
        holder.particularTextView.setText(creditLedgerData.getParticular());
        holder.amountTextView.setText("₹" + creditLedgerData.getAmount());
        holder.openingBalTextView.setText("₹" + creditLedgerData.getOpeningBalance());
        // The marker is shown upper-cased, so "debit" reads as "DEBIT".
        holder.crDrTextView.setText(creditLedgerData.getCreditDebit().toUpperCase());

        // Only "Debit", in any case, turns red; every other value, including "Credit" or an empty
        // string, turns green. Both branches set a color, so a recycled row never keeps the
        // previous entry's color.
        if (creditLedgerData.getCreditDebit().equalsIgnoreCase("Debit")) {
            holder.crDrTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        } else {
            holder.crDrTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        }

    }

    @Override
    public int getItemCount() {
        return creditLedgerList.size();
    }

    /**
     * Static holder that keeps the six text views found once, when the row is inflated.
     */
    public static class CreditLedgerHolder extends RecyclerView.ViewHolder {

        private final TextView dateTimeTextView;
        private final TextView particularTextView;
        private final TextView crDrTextView;
        private final TextView amountTextView;
        private final TextView closingBalTextView;
        private final TextView openingBalTextView;

        public CreditLedgerHolder(@NonNull View itemView) {
            super(itemView);

            dateTimeTextView = itemView.findViewById(R.id.layout_credit_ledger_date_time_text_view);
            particularTextView = itemView.findViewById(R.id.layout_credit_ledger_particular_text_view);
            crDrTextView = itemView.findViewById(R.id.layout_credit_ledger_credit_debit_text_view);
            amountTextView = itemView.findViewById(R.id.layout_credit_ledger_amount_text_view);
            closingBalTextView = itemView.findViewById(R.id.layout_credit_ledger_closing_bal_text_view);
            openingBalTextView = itemView.findViewById(R.id.layout_credit_ledger_opening_bal_text_view);
        }
    }
}
