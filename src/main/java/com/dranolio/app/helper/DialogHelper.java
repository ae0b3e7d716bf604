/*
 * Shows a non-cancelable dialog whose single button closes it and then notifies the listener.
 */
package com.dranolio.app.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranolio.app.R;

public class DialogHelper {


    public interface DialogListener {
        void onDialogButtonClicked();
    }

    private Activity activity;
    private DialogListener listener;

    public DialogHelper(Activity activity, DialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showResponseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View dialogView = inflater.inflate(R.layout.dialog_generate_outlet_layout, null );
        final Button btnCancel = dialogView.findViewById(R.id.dialog_generate_outlet_btn_send_otp);

        final TextView titleTextView = dialogView.findViewById(R.id.dialog_generate_outlet_title_text_view);
        final TextView messageTextView = dialogView.findViewById(R.id.dialog_generate_outlet_message_text_view);

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        dialog.setCancelable(false);

        // The dialog is cancelled before the callback, so the listener runs with the dialog
        // already dismissed and may open new UI.
        btnCancel.setOnClickListener(v -> {
            dialog.cancel();
            listener.onDialogButtonClicked();

        });

        dialog.show();
    }
}
