package base

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ReportRow
import adapter.ReportRowAdapter
import api.ApiClient
import api.DashboardResponse
import com.google.gson.JsonObject
import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView
import com.taltator.tcsgps.vts.R
import config.GpsUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utils.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A report's list: loads the signed-in user's rows of a report action for a range from the
 * backend, shows them or the no-data text, runs the screen's loader, and says when the device is
 * offline or the server failed.
 */
class ReportList(
    private val list: RecyclerView,
    private val noData: TextView,
    private val loading: (Boolean) -> Unit,
    private val toRow: (JsonObject) -> ReportRow
) {
    private val context = list.context
    val adapter = ReportRowAdapter()

    /** Set once the list has left its window: its screen is gone. */
    private var gone = false

    init {
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}
            override fun onViewDetachedFromWindow(view: View) {
                gone = true
            }
        })
    }

    fun load(
        action: String,
        from: Calendar = DateRangeSelectView.dayStart(Calendar.getInstance()),
        to: Calendar = DateRangeSelectView.dayEnd(Calendar.getInstance()),
        type: String? = null
    ) {
        if (!GpsUtils.isNetworkAvailable(context)) return message(context.getString(R.string.no_internet))
        val session = PreferenceManager(context)
        val format = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
        loading(true)
        ApiClient.service(context).getReport(action, session.token, session.companyId,
            format.format(from.time), format.format(to.time), type).enqueue(object : Callback<DashboardResponse> {
            override fun onResponse(call: Call<DashboardResponse>, response: Response<DashboardResponse>) {
                // A screen left before the answer came takes nothing from it.
                if (gone) return
                loading(false)
                val body = response.body()
                if (body?.status != "SUCCESS") return message(body?.message())
                adapter.rows = body.data.orEmpty().map(toRow)
                noData.isVisible = adapter.rows.isEmpty()
            }

            override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                if (gone) return
                loading(false)
                message(null)
            }
        })
    }

    private fun message(text: String?) {
        Toast.makeText(context, text ?: context.getString(R.string.oops_something_wrong_server), Toast.LENGTH_LONG).show()
    }
}

/** The row's field as text ("" when absent). */
fun JsonObject.text(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
