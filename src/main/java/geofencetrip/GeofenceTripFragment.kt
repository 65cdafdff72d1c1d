package geofencetrip

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** The geofence trip summary: the plainest screen that opens. */
class GeofenceTripFragment : PlainScreenFragment(R.string.GEOFENCE_TRIP_SUMMARY)
