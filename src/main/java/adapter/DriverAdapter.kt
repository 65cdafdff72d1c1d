/*
 * Holds every driver in all and the rows on screen in shown. Both are the same list until a filter
 * result replaces shown. Each row joins the driver's name, vehicle number and contact number on
 * separate lines, and its call view hands the driver to OnCallClickListener. addItems and
 * clearItems point shown back at the full list, which undoes any search.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.binding.DriverBinding
import com.taltator.flitrack.vts.models.DriverBean
import com.taltator.tcsgps.vts.R

/**
 * The driver list's rows (lay_driver): name, vehicle and number, and a call button. The filter
 * keeps the drivers whose name, vehicle or number holds the query.
 */
class DriverAdapter(private val context: Context, private val listener: OnCallClickListener) :
    RecyclerView.Adapter<DriverAdapter.Holder>(), Filterable {

    interface OnCallClickListener {
        fun onCallClick(item: DriverBean)
    }

    class Holder(val binding: DriverBinding) : RecyclerView.ViewHolder(binding.root)

    private val all = ArrayList<DriverBean>()
    /**
     * Starts as the same list object as all, so additions to all show at once while no filter
     * result has replaced it.
     */
    private var shown: List<DriverBean> = all

    fun addItems(items: ArrayList<DriverBean>) {
        all.addAll(items)
        shown = all
        notifyDataSetChanged()
    }

    fun clearItems() {
        all.clear()
        shown = all
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DriverBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val driver = shown[position]
        // Null fields are dropped, so a driver with no vehicle number shows two lines rather than
        // a blank middle one.
        holder.binding.driverNumber.text = listOfNotNull(driver.driverName, driver.vehicleNo, driver.contactNo1)
            .joinToString("\n")
        holder.binding.root.findViewById<android.view.View>(R.id.call).setOnClickListener { listener.onCallClick(driver) }
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(query: CharSequence): FilterResults {
            // Matching ignores case. A blank query trims to empty, which every non-null string
            // contains, so it keeps each driver with at least one of the three fields set.
            val q = query.toString().trim()
            return FilterResults().apply {
                values = all.filter { d ->
                    listOf(d.driverName, d.vehicleNo, d.contactNo1).any { it?.contains(q, true) == true }
                }
                count = (values as List<*>).size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(query: CharSequence, results: FilterResults) {
            shown = results.values as List<DriverBean>
            notifyDataSetChanged()
        }
    }
}
