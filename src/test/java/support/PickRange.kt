package support

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Taps the range view and picks its first and last day (days from today) in its two date pickers. */
fun pickRange(view: DateRangeSelectView, first: Int, last: Int) {
    view.performClick()
    for (days in listOf(first, last)) {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The day (days from today) as the report actions receive it. */
fun dayText(days: Int, time: String): String {
    val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
    return java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(day.time) + time
}
