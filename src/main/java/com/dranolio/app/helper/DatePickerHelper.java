/*
 * Shows a date-range dialog with from and to fields and a search button. Tapping a field opens
 * SingleDatePicker, and its callback writes the chosen date as dd-MM-yyyy into the matching field
 * and string. Search passes both strings to the listener once both are set. The type field records
 * which field was tapped last, which is how the picker callback knows where to write.
 */
package com.dranolio.app.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.dranolio.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerHelper implements View.OnClickListener, SingleDatePicker.SingleDateListener {

    public interface DatePickerListener {
        void onDateSelected(String from, String to);
        void onDateCancelled();
    }

    private Activity activity;
    private Helper helper;
    private AlertDialog dialog;
    private TextView fromDateTextView;
    private TextView toDateTextView;
    private FragmentManager fragmentManager;
    private DatePickerListener listener;
    private String from;
    private String to;
    /**
     * Set to "to" or "from" before each picker opens; onDateSelected reads it and needs it to be
     * non-null.
     */
    private String type;

    public DatePickerHelper(Activity activity, DatePickerListener listener, FragmentManager fragmentManager) {
        this.activity = activity;
        this.listener = listener;
        this.fragmentManager = fragmentManager;

        helper = new Helper(activity);
    }

    /**
     * Each call builds a new dialog and replaces the text-view fields, while from and to keep
     * values chosen earlier on this instance.
     */
    public void showDateSelectedContainer() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View dialogView = inflater.inflate(R.layout.layout_date_selected_container, null );

        Button btnSearch = dialogView.findViewById(R.id.btn_search_record);
        fromDateTextView = dialogView.findViewById(R.id.select_from_date_text_view);
        toDateTextView = dialogView.findViewById(R.id.select_to_date_text_view);

        builder.setView(dialogView);

        dialog = builder.create();

        fromDateTextView.setOnClickListener(this);
        toDateTextView.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_to_date_text_view) {
            type = "to";
            selectDate("to");
        } else if (id == R.id.select_from_date_text_view) {
            type = "from";
            selectDate("from");
        } else if (id == R.id.btn_search_record) {
            // from is checked before to, so with neither set the user is asked for the from date
            // first.
            if(from == null) {
                helper.message("Select from date");
            }else if(to == null) {
                helper.message("Select to date");
            }else {
                // The dialog closes only on a successful search; the listener gets the two
                // formatted strings in from, to order.
                listener.onDateSelected(from, to);
                dialog.cancel();
            }
        }

    }

    private void selectDate(String type) {

        SingleDatePicker singleDatePicker = new SingleDatePicker(this);
        // The fragment tag carries the type, for example "Select to date".
        singleDatePicker.show(fragmentManager, "Select " + type + " date");

    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int day) {

        // Starts from the current time and overwrites year, month and day. DatePicker months are
        // zero-based, so month 0 with day 5 formats as "05-01-" followed by the year.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);

        // Any type other than "to" writes the from date.
        if(type.equalsIgnoreCase("to")) {
            to = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
            toDateTextView.setText(to);
        }else {
            from = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
            fromDateTextView.setText(from);
        }

    }



}
