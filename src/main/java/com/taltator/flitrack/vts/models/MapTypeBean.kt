package com.taltator.flitrack.vts.models

/** The map types the user may pick on the live map, as stored: {"types":[{"typeId":1,"typeName":"Standard"}]}. */
class MapTypeBean {
    var types: List<TypesEntity> = ArrayList()

    class TypesEntity {
        var typeId = 0
        var typeName: String? = null
    }
}
