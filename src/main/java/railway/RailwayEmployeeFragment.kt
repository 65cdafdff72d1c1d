package railway

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** The railway employee report: the plainest screen that opens. */
class RailwayEmployeeFragment : PlainScreenFragment(R.string.RAILWAY_EMPLOYEE_REPORT)
