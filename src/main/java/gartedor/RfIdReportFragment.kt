package gartedor

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** The RFID report: the plainest screen that opens. */
class RfIdReportFragment : PlainScreenFragment(R.string.RF_ID_REPORT)
