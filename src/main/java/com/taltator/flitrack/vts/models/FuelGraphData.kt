package com.taltator.flitrack.vts.models

/** One fuel sample of the fuel graph, as getChartData answers it; ignition 0 is off. */
class FuelGraphData {
    var fuel: String = ""
    var fuelPercentage: String? = null
    var time: String? = null
    var voltage: String? = null
    var speed: String? = null
    var distance: String? = null
    var ignitionAttach = false
    var ignition = 0
    var timeMillis: String? = null
}
