package base

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import api.ApiClient
import api.ApiService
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

    /** The session helper. */
    val preferenceManager: PreferenceManager
        get() = PreferenceManager(this)

    /** The network check. */
    val isNetworkConnected: Boolean
        get() = GpsUtils.isNetworkAvailable(this)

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
    fun showNoInternetError() = showMessage(getString(R.string.no_internet))
    fun showProgress() = setLoading(true)

    override fun onDestroy() {
        loader?.dismiss()
        super.onDestroy()
    }
}
