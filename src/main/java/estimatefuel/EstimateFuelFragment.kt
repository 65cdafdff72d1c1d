package estimatefuel

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** Fuel estimate: the plainest screen that opens. */
class EstimateFuelFragment : PlainScreenFragment(R.string.ESTIMATE_FUEL)
