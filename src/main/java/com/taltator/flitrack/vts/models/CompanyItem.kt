package com.taltator.flitrack.vts.models

/** A company the user may report on. */
class CompanyItem {
    var companyId: Int = 0
    var companyName: String = ""
}
