package com.ixnedor.app.data.managers

import android.content.Context
import com.google.gson.Gson
import com.ixnedor.app.data.model.response.BalanceResponse
import com.ixnedor.app.data.model.response.PointsHistoryResponse
import com.ixnedor.app.data.model.response.TransactionsResponse
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The signed-in session, kept in SharedPreferences (the loaded lists in memory) and cleared on logout.
 */
class SessionManager(context: Context) {

    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val gson = Gson()

    var token by stringPref()
    var clientId by stringPref()
    var email by stringPref()
    var phone by stringPref()
    var cardNumberMasked by stringPref()
    /** MMyy */
    var cardExpiry by stringPref()

    var isTourLoadCardSeen: Boolean
        get() = prefs.getBoolean("tour_load_card_seen", false)
        set(value) = prefs.edit().putBoolean("tour_load_card_seen", value).apply()

    val authHeader: String
        get() = "Bearer $token"

    private var cachedBalanceInfo: BalanceResponse? = null

    /** The same instance on every read, so a change made to it in place is seen by later reads. */
    val balanceInfo: BalanceResponse?
        get() {
            if (cachedBalanceInfo == null) {
                cachedBalanceInfo = prefs.getString("balance_info", null)?.let { gson.fromJson(it, BalanceResponse::class.java) }
            }
            return cachedBalanceInfo
        }

    fun saveBalanceInfo(info: BalanceResponse) {
        cachedBalanceInfo = info
        prefs.edit().putString("balance_info", gson.toJson(info)).apply()
    }

    /** Kept for this run of the app only, like the dates ApiManager loaded them for. */
    var transactionInfo = TransactionsResponse()
    var pointsHistory = PointsHistoryResponse()

    fun clear() {
        cachedBalanceInfo = null
        transactionInfo = TransactionsResponse()
        pointsHistory = PointsHistoryResponse()
        prefs.edit().clear().apply()
    }

    private fun stringPref() = object : ReadWriteProperty<SessionManager, String> {
        override fun getValue(thisRef: SessionManager, property: KProperty<*>) =
            prefs.getString(property.name, "")!!

        override fun setValue(thisRef: SessionManager, property: KProperty<*>, value: String) =
            prefs.edit().putString(property.name, value).apply()
    }
}
