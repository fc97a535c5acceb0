package com.ixnedor.app.data.managers

import android.content.Context
import com.google.gson.Gson
import com.ixnedor.app.data.model.response.BalanceResponse
import com.ixnedor.app.data.model.response.PointsHistoryResponse
import com.ixnedor.app.data.model.response.TransactionsResponse
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The signed-in session, kept in SharedPreferences and cleared on logout.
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
            if (cachedBalanceInfo == null) cachedBalanceInfo = read("balance_info", BalanceResponse::class.java)
            return cachedBalanceInfo
        }

    fun saveBalanceInfo(info: BalanceResponse) {
        cachedBalanceInfo = info
        write("balance_info", info)
    }

    var transactionInfo: TransactionsResponse
        get() = read("transaction_info", TransactionsResponse::class.java) ?: TransactionsResponse()
        set(value) = write("transaction_info", value)

    var pointsHistory: PointsHistoryResponse
        get() = read("points_history", PointsHistoryResponse::class.java) ?: PointsHistoryResponse()
        set(value) = write("points_history", value)

    fun clear() {
        cachedBalanceInfo = null
        prefs.edit().clear().apply()
    }

    private fun <T> read(key: String, type: Class<T>): T? = prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun write(key: String, value: Any) = prefs.edit().putString(key, gson.toJson(value)).apply()

    private fun stringPref() = object : ReadWriteProperty<SessionManager, String> {
        override fun getValue(thisRef: SessionManager, property: KProperty<*>) =
            prefs.getString(property.name, "")!!

        override fun setValue(thisRef: SessionManager, property: KProperty<*>, value: String) =
            prefs.edit().putString(property.name, value).apply()
    }
}
