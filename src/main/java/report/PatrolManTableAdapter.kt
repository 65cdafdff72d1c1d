/*
 * Backs a fixed-header table with two row lists: all holds every row and feeds the search, while
 * shown holds what the table draws. Updates and sorts change both lists, and a search rebuilds
 * shown from all. Each change only calls the item-change listener, which must refresh the table. A
 * title tap sets the direction and calls the sort function. sortColumn reads the direction the
 * last tap set, so it should be called after that tap.
 */
package report

import android.widget.Filter
import android.widget.Filterable
import com.app.feng.fixtablelayout.FixTableLayout
import com.taltator.flitrack.vts.models.JalbeRixReportItem

/**
 * Drives the patrol-man table: the employee's name in the first column under [firstHeader], the
 * other cells under [titles]; the rows the last search kept; sorting by a tapped title (tapping
 * it again turns the order round); taps on a row. The item-change listener hears each change.
 */
class PatrolManTableAdapter(
    private val table: FixTableLayout,
    private val titles: ArrayList<String>,
    items: ArrayList<JalbeRixReportItem>,
    private val firstHeader: String
) : FixTableLayout.IDataAdapter, Filterable {

    fun interface ItemChangeListener {
        fun onItemChanged(table: FixTableLayout)
    }

    /**
     * Copies, so later changes to the caller's list do not reach the table; all keeps every row so
     * a new search can widen the result again.
     */
    private val all = ArrayList(items)
    private val shown = ArrayList(items)
    private var itemChangeListener: ItemChangeListener? = null
    private var sortFunction: ((Int?, String?, Boolean) -> Unit)? = null
    private var rowClickListener: ((Int, JalbeRixReportItem) -> Unit)? = null
    private var sortedColumn = -1
    private var ascending = true

    init {
        table.setAdapter(this)
        table.setOnTitleClickListener { column ->
            ascending = column != sortedColumn || !ascending
            sortedColumn = column
            sortFunction?.invoke(column, getTitleAt(column), ascending)
        }
    }

    fun setItemChangeListener(listener: ItemChangeListener) {
        itemChangeListener = listener
    }

    /** Hears a title tap: its column, title and whether the order is ascending. */
    fun setSortFunction(function: (Int?, String?, Boolean) -> Unit) {
        sortFunction = function
    }

    fun setRowClickListener(listener: (Int, JalbeRixReportItem) -> Unit) {
        rowClickListener = listener
    }

    fun sortColumn(column: Int, compare: (JalbeRixReportItem, JalbeRixReportItem) -> Int) {
        val order = Comparator(compare).let { if (ascending) it else it.reversed() }
        // Both lists are sorted because a later search keeps rows in all's order.
        all.sortWith(order)
        shown.sortWith(order)
        changed()
    }

    fun clearData() = updateItems(arrayListOf())

    fun updateItems(items: ArrayList<JalbeRixReportItem>) {
        all.clear()
        all.addAll(items)
        shown.clear()
        shown.addAll(items)
        changed()
    }

    private fun changed() {
        itemChangeListener?.onItemChanged(table)
    }

    /**
     * Column 0 is the name column, so column k reads titles[k - 1]; with three titles there are
     * four columns.
     */
    override fun getTitleAt(column: Int) = if (column == 0) firstHeader else titles[column - 1]

    override fun getTitleCount() = titles.size + 1

    override fun getItemCount() = shown.size

    override fun convertLeftData(position: Int, bindView: android.widget.TextView) {
        val item = shown[position]
        bindView.text = item.employeeName
        // The listener gets the position and item from when the row was bound.
        bindView.setOnClickListener { rowClickListener?.invoke(position, item) }
    }

    override fun convertData(position: Int, bindViews: List<android.widget.TextView>) {
        val item = shown[position]
        // cells() must return no more texts than bindViews holds, or the index fails.
        item.cells().forEachIndexed { i, text ->
            bindViews[i].text = text
            bindViews[i].setOnClickListener { rowClickListener?.invoke(position, item) }
        }
    }

    /** Keeps the rows whose employee, device, route or last location holds the text. */
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(text: CharSequence?): FilterResults {
            // A null query becomes empty, which every field contains, so all rows are kept.
            val query = text?.toString()?.lowercase() ?: ""
            // Works on a copy of all, since performFiltering runs on a worker thread.
            val kept = all.toList().filter { item ->
                listOf(item.employeeName, item.deviceName, item.routeName, item.lastLocation)
                    .any { it.lowercase().contains(query) }
            }
            return FilterResults().apply { values = kept; count = kept.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(text: CharSequence?, results: FilterResults) {
            shown.clear()
            shown.addAll(results.values as List<JalbeRixReportItem>)
            changed()
        }
    }
}
