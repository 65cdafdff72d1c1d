package ui

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDialog
import com.taltator.tcsgps.vts.R
import dashboard.LiveTrackingFragment

/**
 * Live tracking's filter: the days the vehicles last reported in (dd-MM-yyyy), the order and the
 * vehicle number text. Empty fields filter nothing.
 */
class FilterDialog(context: Context, private val fragment: LiveTrackingFragment) : AppCompatDialog(context) {
    private var onFilterApplied: ((String?, String?, String?, String?, Any?) -> Unit)? = null

    /** Receives fromDate, sortBy, toDate, vehicleFilter and nothing more (null). */
    fun setOnFilterApplied(listener: (String?, String?, String?, String?, Any?) -> Unit) {
        onFilterApplied = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_live_filter)
        setTitle(fragment.getString(R.string.filter))
        fun text(id: Int) = findViewById<EditText>(id)!!.text.toString().trim().ifEmpty { null }
        findViewById<Button>(R.id.btnCancelFilter)!!.setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btnApplyFilter)!!.setOnClickListener {
            val sort = if (findViewById<RadioGroup>(R.id.rgSort)!!.checkedRadioButtonId == R.id.rbSortTime) "time" else "vehicleNo"
            onFilterApplied?.invoke(text(R.id.etFromDate), sort, text(R.id.etToDate), text(R.id.etVehicleFilter), null)
        }
    }
}
