package reports

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import backend.BackendServer
import com.taltator.flitrack.vts.main.playback.PlaybackActivity
import config.AppConfig
import config.Constants
import garvivo.ui.DigitalPortSummaryFragment
import io.reactivex.plugins.RxJavaPlugins
import jalberix.overview.PatrolManReportFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import support.openScreen
import support.quietMain
import support.settle
import support.signIn
import support.startBackend
import support.toast
import support.waitUntil
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PatrolManReportFragmentTest {
    /**
     * A lateinit property, so stop() throws if a test ends before assigning it.
     */
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    private fun open(): PatrolManReportFragment {
        server = startBackend()
        signIn(server)
        val f = openScreen<PatrolManReportFragment>(Constants.PATROL_MAN_REPORT)
        // The report loads asynchronously, so open() returns only after the seed's four patrols
        // are in the table. Callers can then assert on the rows at once.
        waitUntil { names(f).size == 4 }
        return f
    }

    /** The table's rows (after the title row), each row's cells. */
    private fun table(f: PatrolManReportFragment): List<ViewGroup> {
        // The first child of fixTableLayout holds one group whose children are the rows. Index 0
        // is the title row, so a data row's index is its position plus one.
        val rows = ((f.binding.fixTableLayout.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup)
        return (0 until rows.childCount).map { rows.getChildAt(it) as ViewGroup }
    }

    /**
     * A patrol's name is the text of the first cell of its row. The title row is dropped here.
     */
    private fun names(f: PatrolManReportFragment) = table(f).drop(1).map { (it.getChildAt(0) as TextView).text.toString() }

    /**
     * Builds a fresh item view from the adapter and passes the position as both position and id.
     * This fires the list's item-click listener as a user tap would.
     */
    private fun tap(list: ListView, position: Int) =
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())

    @Test
    fun loadsTodaysPatrolsAndSortsSearchesAndOpensPlayback() {
        val f = open()
        // Today's patrols of the reseller's companies, in the order they started.
        assertEquals(listOf("Suresh Gowda", "Ravi Kumar", "Vikas Patil", "Anita Rao"), names(f))
        // The first cell of the title row is the name column's header.
        val title = table(f)[0].getChildAt(0)
        title.performClick()
        // The first tap sorts by name ascending, and a second tap on the same header reverses that
        // order.
        assertEquals(listOf("Anita Rao", "Ravi Kumar", "Suresh Gowda", "Vikas Patil"), names(f))
        title.performClick()
        assertEquals(listOf("Vikas Patil", "Suresh Gowda", "Ravi Kumar", "Anita Rao"), names(f))
        // Cell 10 of the title row sorts by actual km. This tap gives ascending order, so the
        // shortest patrol comes first.
        table(f)[0].getChildAt(10).performClick() // actual km: 18.2, 27.9, 36.0, 42.5
        assertEquals(listOf("Anita Rao", "Suresh Gowda", "Vikas Patil", "Ravi Kumar"), names(f))

        // "hebbal" occurs in none of the four names, so the search also matches text in other
        // columns. Emptying the box brings all four rows back.
        f.binding.searchLayout.searchEditText.setText("hebbal")
        waitUntil { names(f) == listOf("Suresh Gowda") }
        f.binding.searchLayout.searchEditText.setText("")
        waitUntil { names(f).size == 4 }

        // The fourth data row's cell 3 starts PlaybackActivity. The start time is midnight plus (8
        // × 60 + 5) = 485 minutes, so 29,100,000 ms is added to day(0).
        table(f)[4].getChildAt(3).performClick()
        val playback = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, playback.component!!.className)
        assertEquals(501, playback.getIntExtra("vehicleId", 0))
        assertEquals(day(0).timeInMillis + (8 * 60 + 5) * 60_000L, playback.getLongExtra(AppConfig.startTimeKey(), 0))
    }

    @Test
    fun theFiltersAndTheDateReloadTheTable() {
        val f = open()
        // Menu item id 1 shows the filter panel and loads the company list, which holds three
        // entries in the seed.
        f.onOptionsItemSelected(RoboMenuItem(1))
        waitUntil { f.binding.lvCompany.count == 3 }
        assertEquals(View.VISIBLE, f.binding.filterPanel.visibility)
        with(f.binding) {
            btnBranch.performClick()
            // Asking for branches before any company is picked only shows a toast.
            assertEquals("Please select company", toast())
            tap(lvCompany, 1) // Sunrise Logistics
            btnBranch.performClick()
            waitUntil { lvBranch.visibility == View.VISIBLE }
            // The branch list starts with "All" before the company's branches.
            assertEquals(listOf("All", "North", "South"), (0 until lvBranch.count).map { lvBranch.getItemAtPosition(it) })
            tap(lvBranch, 1)
            btnSpeed.performClick()
            tap(lvSpeed, 0) // over 60 km/h
            searchLayout.searchEditText.setText("kumar")
            waitUntil { names(f) == listOf("Ravi Kumar") }
            btnDone.performClick()
        }
        // Suresh Gowda and Ravi Kumar are in the North branch over 60 km/h; the search keeps one.
        waitUntil { server.requests("getJalberixReport").size == 2 && names(f) == listOf("Ravi Kumar") }
        val asked = server.requests("getJalberixReport").last()
        // The filtered request sends the picked company, branch and speed as ids, with type
        // "Filter".
        assertEquals(listOf("11", "1101", "60", "Filter"), listOf(asked["companyIds"], asked["branchIds"], asked["speed"], asked["type"]))

        f.binding.btnDate.performClick()
        // Lets the date picker dialog show before pickDate reads it as the latest dialog.
        settle(100)
        pickDate(day(-1))
        waitUntil { names(f) == listOf("Ravi Kumar") }
        // The new day is sent as dd-MM-yyyy, and the earlier filters and search still apply to its
        // rows.
        assertEquals(SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day(-1).time), server.requests("getJalberixReport").last()["date"])
    }

    @Test
    fun leavingBeforeTheFirstAnswersArriveBreaksNothing() {
        server = startBackend()
        signIn(server)
        // A quiet main screen has finished its own start-up requests, so any later error can only
        // come from the report screen.
        val main = quietMain(server)
        val uncaught = CopyOnWriteArrayList<Throwable>()
        // RxJava hands errors that have no subscriber left to the global handler. Collecting them
        // here lets the test assert that leaving the screen raised none.
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
        try {
            openScreen<PatrolManReportFragment>(Constants.PATROL_MAN_REPORT, main = main)
            // Left at once: the filters and the report are answered only after the screen is gone.
            openScreen<DigitalPortSummaryFragment>(Constants.DIGITAL_PORT_SUMMARY, main = main)
            // The summary's request shows that the second screen has replaced the report. settle
            // then lets the report's late answers arrive.
            waitUntil { server.requests("getGarviVoSummary").isNotEmpty() }
            settle(500)
            assertEquals(emptyList<Throwable>(), uncaught)

            // Left while the branches of a picked company are on their way.
            val f = openScreen<PatrolManReportFragment>(Constants.PATROL_MAN_REPORT, main = main)
            f.onOptionsItemSelected(RoboMenuItem(1))
            waitUntil { f.binding.lvCompany.count == 3 }
            tap(f.binding.lvCompany, 1)
            f.binding.btnBranch.performClick()
            openScreen<DigitalPortSummaryFragment>(Constants.DIGITAL_PORT_SUMMARY, main = main)
            waitUntil { server.requests("getBranch").isNotEmpty() }
            settle(500)
            assertEquals(emptyList<Throwable>(), uncaught)
        } finally {
            // Restores RxJava's default handler so this collector does not leak into other tests
            // in the same JVM.
            RxJavaPlugins.reset()
        }
    }
}
