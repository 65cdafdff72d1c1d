/*
 * Base for fragments that inflate their view binding in onCreateView through the constructor's
 * function and read it through binding afterwards. Each backend, session and network helper builds
 * or looks up what it needs on every call, and the many aliases forward to one of them. The loader
 * dialog is made once, reused, and dismissed when the view is destroyed.
 */
package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import api.ApiClient
import api.ApiService
import com.taltator.tcsgps.vts.R
import config.GpsUtils
import utils.PreferenceManager

/**
 * Base of every screen fragment: inflates the fragment's view binding and offers the backend,
 * the session, the network check, messages, the loader and the toolbar title, under each of the
 * names the screens call them by.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    /**
     * Null until onCreateView runs, so reading binding before then throws NullPointerException.
     */
    private var viewBinding: VB? = null
    private var loader: ProgressDialog? = null

    val binding: VB
        get() = viewBinding!!

    /**
     * The root is inflated with attachToParent false because the fragment manager adds the
     * returned root to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dismisses any loader still showing, so the spinner does not outlive the fragment's view.
     */
    override fun onDestroyView() {
        loader?.dismiss()
        super.onDestroyView()
    }

    // The backend.
    val apiService: ApiService
        get() = ApiClient.service(requireContext())
    val api: ApiService
        get() = apiService

    fun apiService(): ApiService = apiService

    // The session helper.
    val session: PreferenceManager
        get() = PreferenceManager(requireContext())
    val prefs: PreferenceManager
        get() = session
    val preferences: PreferenceManager
        get() = session
    val userSession: PreferenceManager
        get() = session
    val viewModel: PreferenceManager
        get() = session

    fun appSession(): PreferenceManager = session

    // The network check.
    fun isNetworkAvailable(): Boolean = context?.let { GpsUtils.isNetworkAvailable(it) } ?: false

    fun isOnline() = isNetworkAvailable()
    fun isInternetAvailable() = isNetworkAvailable()
    fun isConnected() = isNetworkAvailable()
    fun hasConnection() = isNetworkAvailable()

    // Messages.
    fun showMessage(message: String?) {
        // Without a context, as when the fragment is detached, the message is dropped instead of
        // throwing.
        val context = context ?: return
        // Null or empty text shows nothing.
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun showError(message: String?) = showMessage(message)
    /**
     * getString needs an attached fragment and throws IllegalStateException otherwise, unlike the
     * guarded showMessage.
     */
    fun showError() = showMessage(getString(R.string.oops_something_wrong_server))
    fun showErrorMessage() = showError()
    fun handleFailure() = showError()
    fun showErrorState() = showError()
    fun showNoInternet() = showMessage(getString(R.string.no_internet))
    fun showNoNetwork() = showNoInternet()
    fun showNoConnection() = showNoInternet()

    // The loader.
    fun setLoading(loading: Boolean) {
        if (loading) {
            // The dialog is created on first use and kept, so repeated true calls show the same
            // dialog. requireContext throws if the fragment is detached.
            val dialog = loader ?: ProgressDialog(requireContext(), R.style.CustomDialogTheme).also { loader = it }
            dialog.show()
        } else {
            // Hiding before any show does nothing, since no dialog exists yet.
            loader?.dismiss()
        }
    }

    fun showProgress(show: Boolean) = setLoading(show)
    fun showLoading(show: Boolean) = setLoading(show)

    // The toolbar.
    fun setToolbarTitle(title: String?) {
        // Does nothing while the fragment has no activity.
        activity?.title = title
    }

    fun setScreenTitle(title: String?) = setToolbarTitle(title)
    fun setTitle(title: String?) = setToolbarTitle(title)

    /**
     * Takes effect only when the host is an AppCompatActivity with an action bar. Otherwise
     * nothing changes.
     */
    fun setToolbarSubtitle(subtitle: CharSequence?) {
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle = subtitle
    }

    fun setDateRangeText(range: String?) = setToolbarSubtitle(range)
    fun setDateRangeLabel(range: String?) = setToolbarSubtitle(range)
}
