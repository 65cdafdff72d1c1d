package com.taltator.flitrack.vts.models

/** A map type the user may pick in the settings; mapId 1 or -1 is a Google map, others OSM. */
class MapTypeBean {
    var mapId: Int = 0
    var mapName: String? = null
    var isDefaultMap: Boolean = false
}
