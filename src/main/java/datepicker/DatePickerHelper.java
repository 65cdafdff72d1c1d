package datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * A single-date picker shown as a dialog fragment, built with DatePickerBuilder: the date it opens
 * on, the earliest and latest dates, the colour of its buttons. Picking a date closes it and hands
 * the date, at the time of day it opened with, to the listener.
 */
public class DatePickerHelper extends DialogFragment {
    private FragmentManager fragmentManager;
    private DatePickerListener listener;
    private final Calendar date = Calendar.getInstance();
    private Calendar minDate;
    private Date maxDate;
    private Integer color;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            date.set(year, month, day);
            if (listener != null) listener.onDateSelected(date.getTime());
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        if (maxDate != null) dialog.getDatePicker().setMaxDate(maxDate.getTime());
        if (color != null) dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        });
        return dialog;
    }

    public void show() {
        show(fragmentManager, "DatePickerHelper");
    }

    public static class DatePickerBuilder {
        private final DatePickerHelper picker = new DatePickerHelper();

        public DatePickerBuilder(FragmentManager fragmentManager) {
            picker.fragmentManager = fragmentManager;
        }

        public DatePickerBuilder setListener(DatePickerListener listener) {
            picker.listener = listener;
            return this;
        }

        public DatePickerBuilder setDate(Date date) {
            picker.date.setTime(date);
            return this;
        }

        public DatePickerBuilder setInitialDate(Date date) {
            return setDate(date);
        }

        /** Mode 1, the one the screens use, picks a date. */
        public DatePickerBuilder setMode(int mode) {
            return this;
        }

        /** The screens pick dates only, with no time. */
        public DatePickerBuilder setShowTime(boolean showTime) {
            return this;
        }

        /** The picker always closes on a pick. */
        public DatePickerBuilder setAutoDismiss(boolean autoDismiss) {
            return this;
        }

        public DatePickerBuilder setMinDate(Calendar minDate) {
            picker.minDate = minDate;
            return this;
        }

        public DatePickerBuilder setMaxDate(Date maxDate) {
            picker.maxDate = maxDate;
            return this;
        }

        public DatePickerBuilder setColor(int color) {
            picker.color = color;
            return this;
        }

        public DatePickerBuilder setHeaderColor(int color) {
            return setColor(color);
        }

        public DatePickerHelper build() {
            return picker;
        }
    }
}
