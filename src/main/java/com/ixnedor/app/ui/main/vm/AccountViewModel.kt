/*
 * Gives the account screen its balance, card expiry, card suspension and load card tour flag,
 * through ApiManager and the session.
 */
package com.ixnedor.app.ui.main.vm

import android.content.Context
import com.ixnedor.app.BuildConfig
import com.ixnedor.app.common.base.BaseViewModel
import com.ixnedor.app.data.managers.ApiManager
import com.ixnedor.app.data.managers.SessionManager
import com.ixnedor.app.data.model.response.BalanceResponse
import io.reactivex.Observable

class AccountViewModel(
    private val apiManager: ApiManager,
    session: SessionManager,
    context: Context
) : BaseViewModel(session, context) {

    /**
     * refresh is true unless IS_CACHED_DATA is set, so by default each call fetches again instead
     * of reusing the session's balance.
     */
    fun getBalance(): Observable<BalanceResponse> = apiManager.getBalance(appClientId, !BuildConfig.IS_CACHED_DATA)

    fun getExpiry(): String = session.cardExpiry

    fun suspendCard() = apiManager.suspendCard(appClientId)

    /** Whether the load card tour was seen. */
    fun statusTourLoadCard(): Boolean = session.isTourLoadCardSeen

    fun setTourLoadCard() {
        session.isTourLoadCardSeen = true
    }
}
