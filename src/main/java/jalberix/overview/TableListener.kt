package jalberix.overview

import com.app.feng.fixtablelayout.FixTableLayout
import report.PatrolManTableAdapter

/** Lays the patrol-man table out again whenever its rows change. */
class TableListener : PatrolManTableAdapter.ItemChangeListener {
    override fun onItemChanged(table: FixTableLayout) = table.notifyDataChanged()
}
