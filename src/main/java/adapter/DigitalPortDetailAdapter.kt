/*
 * Lists a port's events as text rows from port_event_row (opened or closed label, time, place),
 * coloured cMoving for an open event and cStop for a closed one.
 */
package adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import base.BaseListAdapter
import com.taltator.flitrack.vts.models.GarviVoDetailItemNew
import com.taltator.tcsgps.vts.R

/** A port's events: opened or closed, when and where. */
class DigitalPortDetailAdapter(private val activity: FragmentActivity) :
    BaseListAdapter<GarviVoDetailItemNew.Events, BaseListAdapter.TextHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(textRow(parent))

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val event = getItem(position)
        // The same isOpen flag picks both this label and the text colour below, so the two always
        // agree.
        val state = activity.getString(if (event.isOpen) R.string.open else R.string.close)
        holder.text.text = activity.getString(R.string.port_event_row, state, event.time, event.location)
        holder.text.setTextColor(ContextCompat.getColor(activity, if (event.isOpen) R.color.cMoving else R.color.cStop))
    }
}
