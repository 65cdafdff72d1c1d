/*
 * Draws each ReportRow in item_report_row, with the title in cStop when marked and in textDark
 * otherwise, and the body below. Assigning rows redraws the whole list.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltator.tcsgps.vts.R

/** One row of a report: a title (red when marked) and its lines. */
data class ReportRow(val title: String, val body: String, val marked: Boolean = false)

/** The rows of a report list (travel, stoppage, distance summary, vehicle expiry). */
class ReportRowAdapter : RecyclerView.Adapter<ReportRowAdapter.Holder>() {
    /**
     * Only assignment redraws: the setter's notify is the one trigger, so edits made later to a
     * mutable list passed in would not show.
     */
    var rows: List<ReportRow> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvRowTitle)
        val body: TextView = view.findViewById(R.id.tvRowBody)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_report_row, parent, false))

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        holder.title.text = row.title
        // The colour is set on every bind in both cases, because a recycled holder may still carry
        // the other colour.
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.context, if (row.marked) R.color.cStop else R.color.textDark))
        holder.body.text = row.body
    }
}
