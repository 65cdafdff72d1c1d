package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.tcsgps.vts.R

/**
 * Base of the app's plain list adapters: rows of row_item (title, detail, extra line), a search
 * filter over the items and a row click listener.
 */
abstract class RowAdapter<T> : RecyclerView.Adapter<RowAdapter.Row>(), Filterable {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val detail: TextView = view.findViewById(R.id.tvDetail)
        val extra: TextView = view.findViewById(R.id.tvExtra)
    }

    protected var all = ArrayList<T>()
    private var shown: List<T> = all
    private var onClick: ((Int, T) -> Unit)? = null

    abstract fun bind(row: Row, item: T)

    /** Whether the item matches the search text. */
    abstract fun matches(item: T, query: String): Boolean

    fun setItems(items: List<T>) {
        all = ArrayList(items)
        shown = all
        notifyDataSetChanged()
    }

    fun clearItems() = setItems(emptyList())

    fun item(position: Int) = shown[position]

    fun setOnItemClick(listener: (Int, T) -> Unit) {
        onClick = listener
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.row_item, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        val item = shown[position]
        bind(row, item)
        row.itemView.setOnClickListener { onClick?.invoke(position, item) }
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(query: CharSequence?) = FilterResults().apply {
            val found = all.filter { matches(it, query.toString().trim()) }
            values = found
            count = found.size
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(query: CharSequence?, results: FilterResults) {
            // An empty query shows every item, also those set after the filtering began.
            shown = if (query.isNullOrBlank()) all else results.values as List<T>
            notifyDataSetChanged()
        }
    }
}
