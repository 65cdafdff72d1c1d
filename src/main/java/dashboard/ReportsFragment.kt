package dashboard

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** The reports menu: the plainest screen that opens. */
class ReportsFragment : PlainScreenFragment(R.string.reports)
