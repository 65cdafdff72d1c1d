package base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import api.ApiClient
import api.ApiService
import api.AppSession
import config.Constants
import com.taltator.tcsgps.vts.R
import config.GpsUtils
import utils.PreferenceManager

/**
 * Base of every screen: inflates the screen's view binding and offers the backend, the toolbar,
 * the loader and messages the screens share.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {

    lateinit var binding: VB
        private set

    private var loader: ProgressDialog? = null

    val apiService: ApiService
        get() = ApiClient.service(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** Makes the layout's toolbar (id toolbar) the action bar, with the back arrow. */
    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun initToolbar() = setupToolbar()

    /** The toolbar's back arrow goes back. */
    fun enableHomeButton() {
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { onBackPressed() }
    }

    fun setToolbarTitle(title: String?) {
        setTitle(title)
    }

    /** Shows or hides the modal loading spinner. */
    fun setLoading(loading: Boolean) {
        if (loading) {
            val dialog = loader ?: ProgressDialog(this, R.style.CustomDialogTheme).also { loader = it }
            if (!isFinishing) dialog.show()
        } else {
            loader?.dismiss()
        }
    }

    fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showError(message: String?) = showMessage(message)
    fun showWarning(message: String?) = showMessage(message)
    fun showServerError() = showMessage(getString(R.string.oops_something_wrong_server))
    fun showDefaultError() = showServerError()
    fun showNoInternetError() = showNoNetwork()
    fun showProgress() = setLoading(true)

    // The session helper, the network check and the other names screens call them by.
    val preferences: PreferenceManager
        get() = PreferenceManager(this)
    val preferenceManager: PreferenceManager
        get() = preferences

    val isNetworkAvailable: Boolean
        get() = GpsUtils.isNetworkAvailable(this)
    val isNetworkConnected: Boolean
        get() = isNetworkAvailable

    fun showNoNetwork() = showMessage(getString(R.string.no_internet))

    fun showLoader(loading: Boolean) = setLoading(loading)

    fun openActivity(screen: Class<*>) = startActivity(Intent(this, screen))

    val sessionHelper: PreferenceManager
        get() = preferences

    fun isInternetAvailable() = isNetworkAvailable

    fun showProgress(loading: Boolean) = setLoading(loading)

    fun dismissProgress() = setLoading(false)

    fun showNoInternetMessage() = showNoNetwork()

    fun launchActivity(screen: Class<*>) = openActivity(screen)

    /** The stored session becomes the one in force: its token, and its screen ids as the features. */
    fun initUserSession() {
        AppSession.token = preferences.token
        AppSession.instance = preferences
    }

    fun refreshUserData() {
        Constants.userScreenIds = ArrayList(preferences.screenIds)
    }

    /** A failed request: the loader stops and the server error shows. */
    fun onApiError() {
        setLoading(false)
        showError(getString(R.string.oops_something_wrong_server))
    }

    // Sign-in.
    fun showToast(message: String?) = showMessage(message)
    fun showNetworkError() = showNoNetwork()
    fun hideLoader() = setLoading(false)
    fun navigateTo(screen: Class<*>) = openActivity(screen)

    fun setStatusBarColor(color: String) {
        window.statusBarColor = android.graphics.Color.parseColor(color)
    }

    /** The session's token, stored and in force. */
    fun saveToken(token: String) {
        preferences.token = token
        AppSession.token = token
    }

    fun saveLoginState() {
        preferences.isLoggedIn = true
    }

    /** The stored user becomes the session in force. */
    fun saveSession() {
        refreshUserData()
        initUserSession()
    }

    /** Forgets the session's token, before an update or a block is announced. */
    fun clearPreviousState() {
        preferences.token = ""
        AppSession.token = null
    }

    /** The toolbar's back arrow goes back. */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        loader?.dismiss()
        super.onDestroy()
    }
}
