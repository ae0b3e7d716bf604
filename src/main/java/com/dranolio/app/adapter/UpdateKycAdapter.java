/*
 * Lists KYC documents, each with its name, a required label, a status and an upload control, and
 * reports a tapped upload control to the UpdateKycListener. Binding reads the list passed in
 * directly. The upload status decides whether the control is shown. The requirement string decides
 * the label colour, and the review status decides the status background. A rejected document also
 * has its control forced visible and relabelled.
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
import com.dranolio.app.model.KycStatus;

import java.util.List;

public class UpdateKycAdapter extends RecyclerView.Adapter<UpdateKycAdapter.UpdateKycHolder> {

    private final Context context;
    /**
     * All three fields are final, so the adapter always shows the list object it was built with.
     */
    private final List<KycStatus.KycStatusData> kycStatusDataList;
    private final UpdateKycAdapter.UpdateKycListener listener;

    public UpdateKycAdapter(Context context, List<KycStatus.KycStatusData> kycStatusDataList, UpdateKycAdapter.UpdateKycListener listener) {
        this.context = context;
        this.kycStatusDataList = kycStatusDataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UpdateKycHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_update_kyc_list,parent,false);
        return new UpdateKycHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateKycHolder holder, int position) {
        KycStatus.KycStatusData data=kycStatusDataList.get(position);
        holder.docNameTextView.setText(data.getDocumentName());
        holder.requiredTextView.setText(data.getIsRequired());
        holder.statusTextView.setText(data.getKycStatus());

        // Only "yes" in any letter case hides the upload control; any other value shows it.
        // getUploadStatus must not be null.
        if (data.getUploadStatus().equalsIgnoreCase("yes")){
            holder.btnUpload.setVisibility(View.GONE);
        }else {
            holder.btnUpload.setVisibility(View.VISIBLE);
        }
        // "Mandatory" in any letter case turns the label red; every other value turns it gold.
        if (data.getIsRequired().equalsIgnoreCase("Mandatory")){
            holder.requiredTextView.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
        }
        else {
            holder.requiredTextView.setTextColor(ContextCompat.getColor(context,R.color.colorGold));
        }
        // This chain runs after the upload check, so a rejected document shows its control even
        // when its upload status is "yes". A status outside these four values leaves the
        // background as it was.
        if (data.getKycStatus().equalsIgnoreCase("pending")){
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorYellow));
        }
        else if (data.getKycStatus().equalsIgnoreCase("reject")){
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorRed));
            holder.btnUpload.setVisibility(View.VISIBLE);
            // Only the reject branch sets this text.
            holder.btnUpload.setText("Re-Submit");
        }
        else if (data.getKycStatus().equalsIgnoreCase("Verified")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorGreen));
        }
        else if (data.getKycStatus().equalsIgnoreCase("screening")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBlue));
        }

        // The position given indexes kycStatusDataList as it was when this row was bound.
        holder.btnUpload.setOnClickListener(v->listener.onUploadClicked(position,data));

    }

    @Override
    public int getItemCount() {
        return kycStatusDataList.size();
    }

    public static class UpdateKycHolder extends RecyclerView.ViewHolder {

        /**
         * btnUpload is a TextView used as the upload control, so it takes setText and click
         * listeners like the other labels.
         */
        private final TextView docNameTextView,statusTextView,requiredTextView,btnUpload;

        public UpdateKycHolder(@NonNull View itemView) {
            super(itemView);
            docNameTextView=itemView.findViewById(R.id.layout_update_kyc_doc_title_text_view);
            statusTextView=itemView.findViewById(R.id.layout_update_kyc_status_text_view);
            requiredTextView=itemView.findViewById(R.id.layout_update_kyc_required_type_text_view);
            btnUpload=itemView.findViewById(R.id.layout_update_kyv_btn_upload_text_view);
        }
    }

    public interface UpdateKycListener {
        void onUploadClicked(int position, KycStatus.KycStatusData kycStatusData);
    }
}
