/*
 * Shows beneficiary accounts as selectable rows and reports taps to a BeneficiaryListener supplied
 * by the caller. onBindViewHolder fills each row from its list entry, labels it as a UPI id or an
 * account number, sets the verify state, and highlights the row whose position is stored in
 * SELECTED. A tap on a row flips the shared isSelected flag, reports it with the row to
 * onAccountClicked, stores the position and redraws every row. clearSelection resets SELECTED so
 * no row is highlighted, and taps on the verify area of an unverified row go to onVerifiedClicked.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranolio.app.R;
import com.dranolio.app.model.BeneficiaryList;

import java.util.List;

public class BeneficiaryListAdapter extends RecyclerView.Adapter<BeneficiaryListAdapter.BeneficiaryListHolder> {

    private Context context;
    private List<BeneficiaryList.BeneficiaryData> beneficiaryList;
    /**
     * One flag for the whole adapter, not one per row: each tap on any row flips it. Tapping row 2
     * and then row 5 reports true for row 2 and false for row 5.
     */
    private boolean isSelected=false;
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int SELECTED=-1;
    private BeneficiaryListener listener;

    public BeneficiaryListAdapter(Context context, List<BeneficiaryList.BeneficiaryData> beneficiaryList,BeneficiaryListener listener) {
        this.context=context;
        this.beneficiaryList=beneficiaryList;
        this.listener=listener;
    }

    @NonNull
    @Override
    public BeneficiaryListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_beneficiary_account_list,parent,false);
        return new BeneficiaryListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BeneficiaryListHolder holder, int position) {
        BeneficiaryList.BeneficiaryData beneficiaryData=beneficiaryList.get(position);

        holder.accountNoTv.setText(beneficiaryData.getAccountNumber());
        holder.nameTv.setText(beneficiaryData.getBeneficiaryName());
        // Shows the first character of the sender name as the row's letter badge; an empty sender
        // name throws here.
        holder.letterTv.setText(String.valueOf(beneficiaryData.getSenderName().charAt(0)));

        // Only an account type of "upi", in any case, gets the UPI label; every other value,
        // including an empty one, is labelled as an account number.
        if (beneficiaryData.getAccountType().equalsIgnoreCase("upi")){
            holder.accTypeTextView.setText("UPI Id:");
        }else {
            holder.accTypeTextView.setText("A/c No.:");
        }

        // Only "Verified", in any case, shows the green status and drops the verify tap that a
        // recycled holder may carry. Any other status shows "Click to verify", enables the animation
        // again and wires the verify tap to the listener.
        if (beneficiaryData.getStatus().equalsIgnoreCase("Verified")){
            holder.animationView.setAnimation(R.raw.verified_red);
            holder.animationView.setEnabled(false);
            holder.clickVerifyLayout.setOnClickListener(null);
            holder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
            holder.statusTextView.setText(beneficiaryData.getStatus());

        }else {
            holder.animationView.setAnimation(R.raw.verified_green);
            holder.animationView.setEnabled(true);
            holder.clickVerifyLayout.setOnClickListener(view -> {
                listener.onVerifiedClicked(position,beneficiaryData);
            });
            holder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
            holder.statusTextView.setText("Click to verify");
        }


        // The handler captures this bind's position and entry; notifyDataSetChanged rebinds every
        // visible row, so each holder gets a fresh handler and the new highlight.
        holder.clickLayout.setOnClickListener(view -> {
            isSelected=!isSelected;

            listener.onAccountClicked(position,beneficiaryData,isSelected);
            SELECTED=position;
            notifyDataSetChanged();
        });


        // Runs on every bind, so a recycled holder that was highlighted for another row is set
        // back to white.
        if (SELECTED==position){
            holder.clickLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.line_color));
        }else {
            holder.clickLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }

    }


    /**
     * Clears only the highlight; isSelected keeps its value, so the next row tap still flips it
     * from where it was.
     */
    public void clearSelection(){
        SELECTED=-1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beneficiaryList.size();
    }

    public static class BeneficiaryListHolder extends RecyclerView.ViewHolder{
        private TextView nameTv,accountNoTv,letterTv,accTypeTextView,statusTextView;
        private LinearLayout clickLayout,clickVerifyLayout;
        private LottieAnimationView animationView;

        public BeneficiaryListHolder(@NonNull View itemView) {
            super(itemView);

            nameTv=itemView.findViewById(R.id.layout_beneficiary_name_text_view);
            accountNoTv=itemView.findViewById(R.id.layout_beneficiary_account_number_text_view);
            letterTv=itemView.findViewById(R.id.layout_beneficiary_name_letter_text_view);
            clickLayout=itemView.findViewById(R.id.layout_beneficiary_click_layout);
            accTypeTextView=itemView.findViewById(R.id.layout_beneficiary_acc_type_text_view);
            animationView=itemView.findViewById(R.id.layout_beneficiary_verified_anim_view);
            statusTextView=itemView.findViewById(R.id.layout_beneficiary_verified_status_text_view);
            clickVerifyLayout=itemView.findViewById(R.id.layout_beneficiary_click_verify_layout);


        }
    }


    public interface BeneficiaryListener{
        void onAccountClicked(int position,BeneficiaryList.BeneficiaryData beneficiaryData,boolean isSelected);
        void onVerifiedClicked(int position,BeneficiaryList.BeneficiaryData beneficiaryData);
    }
}
