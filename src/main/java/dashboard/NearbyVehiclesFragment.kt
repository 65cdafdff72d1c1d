package dashboard

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** Nearby vehicles: the plainest screen that opens. */
class NearbyVehiclesFragment : PlainScreenFragment(R.string.near_by_vehicle)
