/*
 * Backs a spinner with its own list of AddDeviceSpinnerItem and shows each name in the platform's
 * spinner layout when closed and its dropdown layout when open. Every change goes through
 * setItems, which replaces the list and notifies the spinner. The item id is just the position.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem

/** The add-device form's spinners: the names of the choices; the first is the placeholder where there is one. */
class AddDeviceSpinnerAdapter(private val context: Context) : BaseAdapter() {
    private val items = ArrayList<AddDeviceSpinnerItem>()

    fun setItems(newItems: ArrayList<AddDeviceSpinnerItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun getItems(): List<AddDeviceSpinnerItem> = items

    /** Empties the spinner. */
    fun clearItems() = setItems(ArrayList())

    fun removeItems() = clearItems()

    /** Keeps only the placeholder. */
    fun resetItems() = setItems(ArrayList(items.take(1)))

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
        text(convertView, parent, android.R.layout.simple_spinner_item, position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
        text(convertView, parent, android.R.layout.simple_spinner_dropdown_item, position)

    private fun text(convertView: View?, parent: ViewGroup, layout: Int, position: Int): View {
        // Reuses the view the spinner hands back, otherwise inflates a new one. The cast needs a
        // TextView root, which both platform layouts used here have.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = items[position].name
        return view
    }
}
