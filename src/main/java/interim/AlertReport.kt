// Interim: stands for the alert report until the dashboard-variants issue writes it.
package com.taltator.flitrack.vts.reports

import androidx.appcompat.app.AppCompatActivity

class AlertReport : AppCompatActivity()
