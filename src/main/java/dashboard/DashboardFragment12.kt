package dashboard

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** The dashboard of a flavour this build does not carry: the plainest screen that opens. */
class DashboardFragment12 : PlainScreenFragment(R.string.DASHBOARD)
