package com.taltator.flitrack.vts.models

/** A branch of a company. */
class BranchItem {
    var branchId: Int = 0
    var branchName: String = ""
}
