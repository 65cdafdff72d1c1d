package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.tcsgps.vts.R
import helper.ItemTouchListener

/**
 * The ports (R.array.port_names, numbered from 1) in the user's order. Touching a row's handle
 * starts its drag; the order is read and set as the port numbers, comma-separated.
 */
class PortAdapter(context: Context, private val listener: ItemTouchListener) : RecyclerView.Adapter<PortAdapter.Holder>() {

    private val names = context.resources.getStringArray(R.array.port_names)
    private val order = ArrayList<Int>()

    init {
        setSelectedPort(null)
    }

    /** Takes the stored order; ports it does not name follow in their own order. */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPort(ports: String?) {
        order.clear()
        ports?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.filter { it in 1..names.size && it !in order }
            ?.let { order.addAll(it) }
        (1..names.size).filter { it !in order }.forEach { order.add(it) }
        notifyDataSetChanged()
    }

    fun getSelectedPort(): String = order.joinToString(",")

    fun moveItem(from: Int, to: Int) {
        order.add(to, order.removeAt(from))
        notifyItemMoved(from, to)
    }

    override fun getItemCount() = order.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_port, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = names[order[position] - 1]
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvPortName)

        init {
            view.findViewById<View>(R.id.ivDrag).setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onStartDrag(this)
                false
            }
        }
    }
}
