package datepicker;

import java.util.Date;

/** Hears the date picked in a DatePickerHelper. */
public interface DatePickerListener {
    void onDateSelected(Date date);
}
