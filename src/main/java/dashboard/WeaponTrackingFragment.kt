package dashboard

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** Weapon tracking: the plainest screen that opens. */
class WeaponTrackingFragment : PlainScreenFragment(R.string.WEAPON_TRACKING)
