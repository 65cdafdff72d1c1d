/*
 * Shows a machine summary report for a time range and an optional vehicle, fetched as an RxJava
 * observable, in a list grouped under sticky date headers, with a toolbar search that filters it.
 * onViewCreated sets up the adapter and header decoration, so loadReport must only be called after
 * the view exists, since it writes to binding and adapter. loadReport replaces the adapter's rows
 * on success and clears them on an unsuccessful response or error. The search view added in
 * onCreateOptionsMenu filters on each change and submit, and shows the query highlighted in the
 * empty-state text when nothing matches. The subscription is held so onDestroyView can dispose it.
 */
package app.gartedor

import adapters.MachineListAdapter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiResponse
import base.BaseFragment
import base.DateHeaderDecoration
import app.binding.MachineReportBinding
import com.taltator.flitrack.vts.models.MachineItems
import com.taltator.tcsgps.vts.R
import config.AppUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * Machine Summary Report — fetches vehicle report data, displays it in a RecyclerView
 * with sticky date headers.
 */
class MachineReportFragment : BaseFragment<MachineReportBinding>(
    MachineReportBinding::inflate
) {

    /**
     * Last search text, written by both query callbacks and read when the no-match message is
     * built.
     */
    private var query: String = ""
    /**
     * Null until the options menu is inflated, so it is used only through safe calls.
     */
    private var searchView: SearchView? = null
    private lateinit var adapter: MachineListAdapter
    /** The report request in flight, disposed when the view goes. */
    private var disposable: Disposable? = null

    companion object {
        fun newInstance(): MachineReportFragment = MachineReportFragment()
    }

    // ── Lifecycle ────────────────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.MACHINE_SUMMARY))
        // Without this call onCreateOptionsMenu is not invoked for this fragment and the search
        // item never appears.
        setHasOptionsMenu(true)

        adapter = MachineListAdapter(requireContext())
        binding.rvMachines.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMachines.adapter = adapter

        // Add sticky date header decoration
        setupDateHeaders()
    }

    override fun onDestroyView() {
        // Disposal stops the observer from writing to binding after the view is gone; each
        // loadReport overwrites disposable, so only the latest subscription is disposed.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        // The cast throws ClassCastException if the menu item's action view is not an androidx
        // SearchView.
        searchView = searchItem.actionView as SearchView
        searchView?.apply {
            queryHint = getString(R.string.enter_vehicle_number)
            setOnQueryTextListener(QueryListener())
        }
        // search_src_text is the text field inside SearchView; both its text and hint are set to
        // black.
        val searchText = searchView?.findViewById<androidx.appcompat.widget.SearchView.SearchAutoComplete>(
            R.id.search_src_text
        )
        searchText?.apply {
            setTextColor(Color.BLACK)
            setHintTextColor(Color.BLACK)
        }
    }

    // ── Date Header Setup ────────────────────────────────────────

    private fun setupDateHeaders() {
        val headerHeight = resources.getDimensionPixelSize(R.dimen.dimen_50)
        val decoration = DateHeaderDecoration(headerHeight, showDateHeaders = true, object :
            DateHeaderDecoration.Callback {
            // Position 0 always starts a group; later rows start one when their yyyyMMdd string
            // differs from the previous row's, so rows a minute apart across midnight get separate
            // headers while rows on the same day share one.
            override fun isHeader(position: Int): Boolean {
                if (position == 0) return true
                // The casts throw if the adapter holds anything other than MachineItems at these
                // positions.
                val currentItem = adapter.getItem(position) as MachineItems
                val previousItem = adapter.getItem(position - 1) as MachineItems
                val currentDate = AppUtils.formatDate("yyyyMMdd", currentItem.dateMillies)
                val previousDate = AppUtils.formatDate("yyyyMMdd", previousItem.dateMillies)
                return currentDate != previousDate
            }

            override fun getHeaderText(position: Int): CharSequence {
                val item = adapter.getItem(position) as MachineItems
                // The pattern has a leading space and gives day, short month name and year.
                return AppUtils.formatDate(" dd MMM yyyy", item.dateMillies)
            }
        })
        binding.rvMachines.addItemDecoration(decoration)
    }

    // ── Load Report Data ─────────────────────────────────────────

    /**
     * Request vehicle report data. Result via RxJava observer.
     */
    fun loadReport(calFrom: Calendar, calTo: Calendar, vehicleId: String?) {
        // When offline it returns before showing progress, leaving the current rows on screen.
        if (!isNetworkAvailable()) {
            showNoNetwork()
            return
        }
        showProgress(true)
        // The range is sent as epoch milliseconds from both calendars; vehicleId may be null, and
        // the remaining values are fixed apart from the session user id.
        val call = apiService.requestObservable(
            "getVehicleReportSatcop", session.token,
            calFrom.timeInMillis, calTo.timeInMillis,
            vehicleId, "9999", "Overview", 0, session.userId
        )
        // subscribeOn puts the request on the io scheduler regardless of operator order, while
        // observeOn delivers every callback on the main thread so they can touch views.
        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ApiResponse<ArrayList<MachineItems>>> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
                override fun onNext(response: ApiResponse<ArrayList<MachineItems>>) {
                    showProgress(false)
                    // Every response clears session.message, successful or not.
                    session.message = ""
                    if (response.isSuccess) {
                        // A success with null data returns here, leaving the previous rows and the
                        // empty-state view as they were.
                        val machineItems = response.data ?: return
                        if (machineItems.size > 0) {
                            // INVISIBLE hides the text but keeps its layout space, unlike GONE
                            // used by the search callbacks.
                            binding.tvNoData.visibility = View.INVISIBLE
                            adapter.setItems(machineItems)
                        } else {
                            adapter.clearItems()
                            binding.tvNoData.visibility = View.VISIBLE
                        }
                    } else {
                        adapter.clearItems()
                        binding.tvNoData.visibility = View.VISIBLE
                    }
                }

                // Any error clears the list like an unsuccessful response and also shows the
                // generic error.
                override fun onError(e: Throwable) {
                    showProgress(false)
                    adapter.clearItems()
                    binding.tvNoData.visibility = View.VISIBLE
                    showError()
                }

                override fun onComplete() {
                    showProgress(false)
                }
            })
    }

    // ── Highlight Match ──────────────────────────────────────────

    private fun highlightMatch(sourceText: String, start: Int, end: Int) {
        // Only the query part from start to end is red and bold; the prefix keeps the view's
        // default style.
        val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(sourceText)
        spannable.setSpan(
            ForegroundColorSpan(Color.RED), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD), start, end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvNoData.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    // ── Query Listener ───────────────────────────────────────────

    private inner class QueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            try {
                query = newText
                // The callback reads the field query, not newText, so if the text changes before
                // filtering ends the message shows the newer text.
                adapter.filter.filter(newText) { count ->
                    if (count == 0 && newText != "") {
                        val base = getString(R.string.no_match_found_for) + " "
                        highlightMatch(base + query, base.length, base.length + query.length)
                        binding.tvNoData.visibility = View.VISIBLE
                    } else {
                        binding.tvNoData.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // Exceptions are only printed; the change is still reported as handled.
                e.printStackTrace()
            }
            return true
        }

        override fun onQueryTextSubmit(submitted: String): Boolean {
            query = submitted
            adapter.filter.filter(submitted) { count ->
                if (count == 0 && submitted != "") {
                    val base = getString(R.string.no_match_found_for) + " "
                    highlightMatch(base + query, base.length, base.length + query.length)
                    binding.tvNoData.visibility = View.VISIBLE
                } else {
                    binding.tvNoData.visibility = View.GONE
                }
            }
            // Clearing focus takes focus away from the search field once the filter has been
            // started.
            searchView?.clearFocus()
            // Returning true tells SearchView the submit was handled, so it does not run its
            // default search action.
            return true
        }
    }
}
