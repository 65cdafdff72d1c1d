package com.taltator.flitrack.vts.models

/** A document every object of the project carries by default (getDefaultItems); removed when the user drops it. */
class DefaultItem(val documentName: String = "", private var removed: Boolean = false) {
    fun isRemoved() = removed
}
