package com.taltator.flitrack.vts.reports.garvivo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taltator.flitrack.vts.models.GarviVoDetailItemNew
import com.taltator.tcsgps.vts.R
import garvivo.ui.DigitalPortDetailFragment

/** One digital port of a vehicle: its open and close counts and its events, as handed in. */
class GarviVoDetailActivity : AppCompatActivity() {
    private lateinit var detail: DigitalPortDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra("name")
        supportActionBar?.subtitle = intent.getStringExtra("vehicleNo")
        detail = DigitalPortDetailFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, detail).commitNow()
    }

    /** The events go to the fragment once its view is there. */
    override fun onStart() {
        super.onStart()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        detail.showEvents(intent.getSerializableExtra("events") as ArrayList<GarviVoDetailItemNew.Events>? ?: arrayListOf())
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
