package com.taltator.flitrack.vts.models

/** A row of the port detail list as its fragment once kept them; the rows now come as events. */
class GarviVoDetailItem
