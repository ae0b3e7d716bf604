/*
 * Lists bank account entries in a RecyclerView, one row each. onCreateViewHolder inflates the row
 * and BankInfoHolder caches its five text views and logo image. onBindViewHolder copies the
 * entry's account holder, branch, bank name, account number and IFSC code into the text views, and
 * has Glide load the entry's image URL into the logo. The list is kept by reference, so the caller
 * must notify the adapter after changing it.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.model.BankInfoData;

import java.util.List;

public class BankInfoAdapter extends RecyclerView.Adapter<BankInfoAdapter.BankInfoHolder> {

    private Context context;
    private List<BankInfoData> bankInfoDataList;

    public BankInfoAdapter(Context context, List<BankInfoData> bankInfoDataList) {
        this.context=context;
        this.bankInfoDataList=bankInfoDataList;
    }

    @NonNull
    @Override
    public BankInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_bank_info_list,parent,false);
        return new BankInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankInfoHolder holder, int position) {
        BankInfoData bankInfoData=bankInfoDataList.get(position);

        holder.accountHolderTextView.setText(bankInfoData.getAccountHolder());
        holder.branchNameTextView.setText(bankInfoData.getBranchName());
        holder.bankNameTextView.setText(bankInfoData.getBankName());
        holder.accountNoTextView.setText(bankInfoData.getAccountNo());
        holder.ifscCodeTextView.setText(bankInfoData.getIfscCode());

        // Glide loads the image asynchronously and ties the request to the context's lifecycle;
        // loading into a recycled view replaces that view's earlier request, so an older row's
        // logo does not land in this row.
        Glide.with(context).load(bankInfoData.getImageUrl()).into(holder.logoImageView);
    }

    @Override
    public int getItemCount() {
        return bankInfoDataList.size();
    }

    public class BankInfoHolder extends RecyclerView.ViewHolder{

        private TextView accountHolderTextView,bankNameTextView,ifscCodeTextView,accountNoTextView,branchNameTextView;
        private ImageView logoImageView;

        /**
         * Finds the views once per inflated row; the fields are then reused on every bind of this
         * holder.
         */
        public BankInfoHolder(@NonNull View itemView) {
            super(itemView);

            accountHolderTextView=itemView.findViewById(R.id.layout_bank_info_name_text_view);
            bankNameTextView=itemView.findViewById(R.id.layout_bank_info_bank_name_text_view);
            ifscCodeTextView=itemView.findViewById(R.id.layout_bank_info_ifsc_name_text_view);
            accountNoTextView=itemView.findViewById(R.id.layout_bank_info_acc_no_name_text_view);
            branchNameTextView=itemView.findViewById(R.id.layout_bank_info_branch_name_name_text_view);

            logoImageView=itemView.findViewById(R.id.layout_bank_info_thumbnail_image_View);
        }
    }
}
