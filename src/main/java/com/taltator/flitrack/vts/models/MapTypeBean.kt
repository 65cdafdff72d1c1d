package com.taltator.flitrack.vts.models

/**
 * A map the user may pick in the settings (mapId 1 or -1 is a Google map, others OSM) with the map
 * types live tracking lists for it, as stored: {"mapId":2,"types":[{"typeId":1,"typeName":"Standard"}]}.
 */
class MapTypeBean {
    var mapId: Int = 0
    var mapName: String? = null
    var isDefaultMap: Boolean = false
    var types: List<TypesEntity> = ArrayList()

    class TypesEntity {
        var typeId = 0
        var typeName: String? = null
    }
}
