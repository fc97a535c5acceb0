package com.ixnedor.app.common.base

import android.content.Context
import android.content.Intent
import com.ixnedor.app.BuildConfig
import com.ixnedor.app.data.managers.SessionManager
import com.ixnedor.app.ui.main.view.MainActivity

abstract class BaseViewModel(val session: SessionManager, protected val context: Context) {

    val appClientId: String = BuildConfig.APP_CLIENT_ID

    /** The wallet is where the card is loaded from. */
    val isEnableWallet: Boolean = BuildConfig.IS_ENABLE_LOAD_CARD

    /** Clears the session and restarts the app at its start activity. */
    fun logout() {
        session.clear()
        context.startActivity(Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
