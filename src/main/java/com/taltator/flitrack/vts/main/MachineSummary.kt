/*
 * Hosts the machine report fragment and asks it for the current day's report, from midnight to
 * 23:59:59, on the calendar AppUtils gives. The up arrow closes the screen.
 */
package com.taltator.flitrack.vts.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.gartedor.MachineReportFragment
import com.taltator.tcsgps.vts.R
import config.AppUtils
import java.util.Calendar

/** The machine summary screen: the machine report of all vehicles, for today. */
class MachineSummary : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val report = MachineReportFragment.newInstance()
        // commitNow runs the transaction at once, so the fragment is attached before loadReport is
        // called on it below.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, report).commitNow()
        val from = AppUtils.getCalendar(this).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // The end bound stops at 23:59:59.000. Each bound comes from its own calendar for the same
        // day.
        val to = AppUtils.getCalendar(this).apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 0) }
        report.loadReport(from, to, null)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
