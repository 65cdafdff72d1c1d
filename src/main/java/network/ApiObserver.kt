package network

import base.BaseActivity
import base.BaseFragment
import com.taltator.tcsgps.vts.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The observer every Rx backend call subscribes with. A screen overrides onNext (or onSuccess);
 * a failed call stops the host screen's loader and shows the server error.
 */
open class ApiObserver<T : Any>(private val host: Any) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    open fun onSuccess(t: T) {
    }

    override fun onError(e: Throwable) {
        when (host) {
            is BaseFragment<*> -> if (host.isAdded) {
                host.setLoading(false)
                host.showError(host.getString(R.string.oops_something_wrong_server))
            }
            is BaseActivity<*> -> {
                host.setLoading(false)
                host.showError(host.getString(R.string.oops_something_wrong_server))
            }
        }
    }

    override fun onComplete() {
    }
}
