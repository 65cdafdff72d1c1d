package helper

import androidx.recyclerview.widget.RecyclerView

/** Told when a row's drag handle is touched, to start dragging that row. */
interface ItemTouchListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
