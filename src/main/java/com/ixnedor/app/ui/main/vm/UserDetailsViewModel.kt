/*
 * Exposes the signed-in user's balance, email, phone and masked card number from ApiManager and
 * the session, and saves the chosen theme mode to shared preferences.
 */
package com.ixnedor.app.ui.main.vm

import android.content.Context
import com.ixnedor.app.BuildConfig
import com.ixnedor.app.common.base.BaseViewModel
import com.ixnedor.app.common.util.SharedPrefUtils
import com.ixnedor.app.data.managers.ApiManager
import com.ixnedor.app.data.managers.SessionManager
import com.ixnedor.app.data.model.response.BalanceResponse
import io.reactivex.Observable

class UserDetailsViewModel(
    private val apiManager: ApiManager,
    session: SessionManager,
    context: Context
) : BaseViewModel(session, context) {

    /**
     * Each read builds a new Observable, so each subscriber starts its own call. The call
     * refreshes unless IS_CACHED_DATA is set.
     */
    val balance: Observable<BalanceResponse>
        get() = apiManager.getBalance(appClientId, !BuildConfig.IS_CACHED_DATA)

    val email: String
        get() = session.email

    val phone: String
        get() = session.phone

    val cardNumberMasked: String
        get() = session.cardNumberMasked

    /** 1 dark, 2 light, as StyleUtils.getThemeModeSelected reads it. */
    fun saveModeTheme(mode: Int) {
        SharedPrefUtils(context).putInt(SharedPrefUtils.Companion.IntKeys.KEY_THEME_MODE, mode).subscribe()
    }
}
