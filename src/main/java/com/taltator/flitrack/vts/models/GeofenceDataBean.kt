package com.taltator.flitrack.vts.models

/**
 * A geofence as the server sends it: geotype 1 is a circle of `region` metres round its first
 * point, any other geotype the polygon through its points; colours "#AARRGGBB" ("" for the default).
 */
class GeofenceDataBean {
    var geotype = 0
    var region = 0.0
    var fillColor: String? = null
    var strokeColor: String? = null
    var geoname: String? = null
    var geopoint: List<Point> = ArrayList()

    class Point {
        var lat = 0.0
        var lon = 0.0
    }
}
