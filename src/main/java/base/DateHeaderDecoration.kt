/*
 * Reserves headerHeight pixels above each row the callback marks as starting a day, then paints a
 * grey band with the callback's text into that gap. getItemOffsets and onDraw share one test, so
 * space is reserved and drawn for the same rows. With showDateHeaders false, neither happens.
 */
package base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a date header of the given height above each row that the callback marks as the first of
 * its day, and draws the header's text in that space.
 */
class DateHeaderDecoration(
    private val headerHeight: Int,
    private val showDateHeaders: Boolean,
    val callback: Callback
) : RecyclerView.ItemDecoration() {

    interface Callback {
        fun isHeader(position: Int): Boolean
        fun getHeaderText(position: Int): CharSequence
    }

    private val background = Paint().apply { color = Color.parseColor("#E0E0E0") }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        // Text size is 40% of the header height, so a 50 px header gives 20 px text.
        textSize = headerHeight * 0.4f
    }

    private fun hasHeader(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Rows without an adapter position, such as ones being removed, never get a header, and
        // the callback is not asked about them.
        return showDateHeaders && position != RecyclerView.NO_POSITION && callback.isHeader(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Rows without a header get no gap.
        outRect.top = if (hasHeader(parent, view)) headerHeight else 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasHeader(parent, child)) continue
            val top = (child.top - headerHeight).toFloat()
            canvas.drawRect(0f, top, parent.width.toFloat(), child.top.toFloat(), background)
            val label = callback.getHeaderText(parent.getChildAdapterPosition(child)).toString()
            // The baseline sits 65% of the way down the band, 16 px from the left. With a 50 px
            // header and a row starting at y=200, the band spans 150 to 200 and the baseline is at
            // 182.5.
            canvas.drawText(label, 16f, top + headerHeight * 0.65f, text)
        }
    }
}
