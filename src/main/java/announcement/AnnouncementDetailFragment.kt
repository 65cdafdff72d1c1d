package announcement

import base.PlainScreenFragment
import com.taltator.tcsgps.vts.R

/** Announcements: the plainest screen that opens. */
class AnnouncementDetailFragment : PlainScreenFragment(R.string.ANNOUNCEMENT_DETAIL)
