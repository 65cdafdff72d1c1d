package com.taltator.flitrack.vts.models

/** One drawer entry: its label and its icon. */
class DrawerItem(val name: String?, val iconRes: Int)
