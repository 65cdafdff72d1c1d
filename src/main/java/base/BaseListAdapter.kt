package base

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltator.tcsgps.vts.R

/**
 * A list adapter that keeps all its items and shows those the last search kept. A search keeps
 * the items whose [matches] holds for the lower-case text; empty text keeps all.
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(), Filterable {
    private val all = ArrayList<T>()
    protected val items = ArrayList<T>()

    override fun getItemCount() = items.size

    fun getItem(position: Int): T = items[position]

    fun setItems(list: List<T>) {
        all.clear()
        items.clear()
        addItems(list)
    }

    fun addItems(list: List<T>) {
        all.addAll(list)
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() = setItems(emptyList())

    fun clearItems() = clear()

    protected open fun matches(item: T, query: String) = true

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(text: CharSequence?): FilterResults {
            val query = text?.toString()?.trim()?.lowercase() ?: ""
            val kept = all.toList().filter { query.isEmpty() || matches(it, query) }
            return FilterResults().apply { values = kept; count = kept.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(text: CharSequence?, results: FilterResults) {
            items.clear()
            items.addAll(results.values as List<T>)
            notifyDataSetChanged()
        }
    }

    /** A plain row: one text view, padded, across the list. */
    protected fun textRow(parent: ViewGroup) = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 24, 32, 24)
        setTextColor(ContextCompat.getColor(parent.context, R.color.textDark))
    }

    class TextHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
