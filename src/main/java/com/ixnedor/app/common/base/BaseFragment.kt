/*
 * Base for screens. Each subclass supplies its view model, and the base shows the title, toggles a
 * progress view around Rx calls and turns API errors into toasts. Subscriptions added to
 * compositeDisposable last until onDestroyView clears them.
 */
package com.ixnedor.app.common.base

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ixnedor.app.R
import com.ixnedor.app.common.util.showErrorToast
import com.ixnedor.app.common.util.showInfoToast
import com.ixnedor.app.data.api.ApiException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment() {

    abstract val vm: BaseViewModel

    open val title: String
        get() = getString(R.string.app_name)

    val compositeDisposable = CompositeDisposable()

    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /** Shows this screen's title. */
    fun init() {
        activity?.title = title
    }

    /** Shows the screen's progress indicator (activeProgress) while the observable runs. */
    fun <T> subscribeToLoader(observable: Observable<T>): Observable<T> =
        observable.doOnSubscribe { showLoader(true) }.doFinally { showLoader(false) }

    private fun showLoader(show: Boolean) {
        // Does nothing when the view is gone or the layout has no activeProgress view.
        view?.findViewById<View>(R.id.activeProgress)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun handleError(error: Throwable) {
        // Once the view is destroyed no toast is shown, because there is no view left to take a
        // context from.
        val view = view ?: return
        // Errors that are not ApiException, and the SERVER_ERROR and UNKNOWN reasons, all fall
        // through to the generic server message.
        when ((error as? ApiException)?.reason) {
            ApiException.Reason.UNAUTHORIZED -> showInfoToast(view, getString(R.string.info_signed_out), Toast.LENGTH_SHORT)
            ApiException.Reason.NETWORK_ERROR -> showErrorToast(view, getString(R.string.error_network), Toast.LENGTH_SHORT)
            else -> showErrorToast(view, getString(R.string.api_error_server), Toast.LENGTH_SHORT)
        }
    }

    fun onBack() {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container can take new subscriptions if the view
        // is created again.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
