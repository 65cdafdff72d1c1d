package utils

import android.content.Context
import com.taltator.tcsgps.vts.R

/** The icon of a digital port, by its number: one colour for each of the four ports. */
class PortIconProvider(private val context: Context) {
    private val icons = intArrayOf(R.drawable.ic_port_1, R.drawable.ic_port_2, R.drawable.ic_port_3, R.drawable.ic_port_4)

    fun getIconResource(portNo: String): Int {
        val number = portNo.filter { it.isDigit() }.toIntOrNull() ?: 1
        return icons[Math.floorMod(number - 1, icons.size)]
    }
}
