/*
 * Shows a date picker that opens on today and allows no later date, then passes the chosen date to
 * a SingleDateListener. When the fragment was recreated without a listener, the host activity is
 * used instead.
 */
package com.dranolio.app.helper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class SingleDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private SingleDateListener listener;

    public SingleDatePicker(SingleDateListener listener) {
        this.listener = listener;
    }

    // The fragment manager recreates a showing picker after a rotation; the activity that shows it
    // is then its listener.
    public SingleDatePicker() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The calendar is read once, so the initial selection and the maximum both use the moment
        // the dialog is built.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(),
                this,
                year, month, day
        );
        // no dates after today can be picked
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        return dialog;
    }


    @Override
    public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
        if (listener == null) {
            // After recreation the field is null, and the host activity must implement
            // SingleDateListener or this cast throws ClassCastException.
            listener = (SingleDateListener) getActivity();
        }
        // mMonth is zero-based as in Calendar, so March arrives as 2.
        listener.onDateSelected(view, mYear, mMonth, mDay);
    }

    public interface SingleDateListener {
        void onDateSelected(DatePicker view, int mYear, int mMonth, int mDay);
    }
}
