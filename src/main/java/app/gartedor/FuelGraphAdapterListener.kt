package app.gartedor

/** The fuel graph's picker keeps one vehicle selected, as the daily travel picker does. */
typealias FuelGraphAdapterListener = VehicleSelectionListener
