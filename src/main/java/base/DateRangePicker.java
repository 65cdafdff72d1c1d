/*
 * Shows two date pickers in an alert dialog, seeded from the stored range and capped at the
 * current moment. The positive button's handler is replaced after show, so a rejected range leaves
 * the dialog open with a toast. An accepted range is stored and passed to the listener as midnight
 * of the first day to 23:59:00 of the last. The negative button and a cancel both reach onCancel,
 * so setListener has to be called before the dialog is used.
 */
package base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.taltator.tcsgps.vts.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * A dialog that picks a range of whole days, from the start of the first to 23:59 of the last,
 * at most the given number of days long and not past today. The listener hears the range; the
 * caller dismisses the dialog.
 */
public class DateRangePicker {

    /** Hears the picked range, or the cancel, under whichever cancel name the screen uses. */
    public interface DateRangePickerListener {
        void onDateRangeSelected(Calendar from, Calendar to);

        /**
         * Each default forwards to the next, so a screen that overrides any one of the three
         * cancel names is reached from onCancel.
         */
        default void onCancel() {
            onDateRangeCancel();
        }

        default void onDateRangeCancel() {
            onDateRangeCancelled();
        }

        default void onDateRangeCancelled() {
        }
    }

    private final Context context;
    private final boolean cancelable;
    /**
     * Both start at the moment of construction. setDateRange copies millis into them, so the
     * caller's Calendars are not kept.
     */
    private final Calendar from = Calendar.getInstance();
    private final Calendar to = Calendar.getInstance();
    private DateRangePickerListener listener;
    /**
     * There is no limit until setListener gives one.
     */
    private int maxDays = Integer.MAX_VALUE;
    private AlertDialog dialog;

    public DateRangePicker(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    // The picker always picks whole days; the screens turn the time parts off.
    public void setShowSeconds(boolean show) {
    }

    public void setShowTime(boolean show) {
    }

    public void setShowDate(boolean show) {
    }

    public void setShowMinute(boolean show) {
    }

    /** The range the picker opens with. */
    public void setDateRange(Calendar from, Calendar to) {
        this.from.setTimeInMillis(from.getTimeInMillis());
        this.to.setTimeInMillis(to.getTimeInMillis());
    }

    public void setSelectedRange(Calendar from, Calendar to) {
        setDateRange(from, to);
    }

    public void setListener(DateRangePickerListener listener, int maxDays) {
        this.listener = listener;
        this.maxDays = maxDays;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_range, null);
        DatePicker fromPicker = view.findViewById(R.id.dpFrom);
        DatePicker toPicker = view.findViewById(R.id.dpTo);
        long now = System.currentTimeMillis();
        // Neither picker can move past the current moment.
        fromPicker.setMaxDate(now);
        toPicker.setMaxDate(now);
        fromPicker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        toPicker.updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.cancel, (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .show();
        // getButton returns the button only once the dialog is shown. Setting the handler here,
        // not through the builder, stops the dialog from closing by itself on OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> pick(fromPicker, toPicker));
    }

    private void pick(DatePicker fromPicker, DatePicker toPicker) {
        Calendar start = day(fromPicker, 0, 0);
        Calendar end = day(toPicker, 23, 59);
        // Counts days inclusively. A first day at 00:00 and a last day two days later at 23:59
        // differ by 2 days 23h59m, which truncates to 2, and adding 1 gives 3.
        long days = TimeUnit.MILLISECONDS.toDays(end.getTimeInMillis() - start.getTimeInMillis()) + 1;
        // This check must come first: a reversed range gives a count of 0 or less, which would
        // pass the length test.
        if (end.before(start)) {
            Toast.makeText(context, R.string.invalid_date_range, Toast.LENGTH_SHORT).show();
        } else if (days > maxDays) {
            Toast.makeText(context, context.getString(R.string.max_days_range, maxDays), Toast.LENGTH_SHORT).show();
        } else {
            // Storing the range makes a later show() reopen on it.
            setDateRange(start, end);
            listener.onDateRangeSelected(start, end);
        }
    }

    private static Calendar day(DatePicker picker, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() drops the milliseconds that getInstance took from the current time, so seconds
        // and millis are exactly 0.
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), hour, minute, 0);
        return c;
    }

    public void dismiss() {
        // Does nothing if show was never called.
        if (dialog != null) dialog.dismiss();
    }
}
