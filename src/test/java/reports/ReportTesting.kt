package reports

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.ProgressDialog
import org.robolectric.shadows.ShadowDialog
import support.settle
import java.util.Calendar

/** Helpers the report tests share. */

/** The start of the day [days] from today. */
fun day(days: Int): Calendar = Calendar.getInstance().apply {
    add(Calendar.DAY_OF_MONTH, days)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/** Picks the day in the date picker dialog that shows last. */
fun pickDate(date: Calendar) {
    val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
    dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    settle(50)
}

/** Taps the row at the position of the list, once it is laid out. */
fun tapRow(list: RecyclerView, position: Int): View {
    settle(100)
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    row.performClick()
    return row
}

/** The texts of the text views under the view, depth first. */
fun textsIn(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
    else -> emptyList()
}

/** Whether a loader dialog shows. */
fun loaderShows() = ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing }
