/*
 * Wraps ApiService calls in RxJava Observables that do network work on the io scheduler, deliver
 * results on the Android main thread, route errors through ErrorResumeFunction and share one
 * upstream among subscribers. Balance, transactions and points history are served from
 * SessionManager when a cached copy exists. For the dated lists, the requested days must also
 * match those of the last fetch; otherwise a request is made and its result, with its dates, is
 * written back. Session calls read the token and auth header from SessionManager, and updateDevice
 * first waits for the Firebase token.
 */
package com.ixnedor.app.data.managers

import android.text.TextUtils
import com.google.gson.JsonElement
import com.ixnedor.app.common.util.TokenUtil
import com.ixnedor.app.data.api.ApiService
import com.ixnedor.app.data.model.request.BalanceRequest
import com.ixnedor.app.data.model.request.Card2CardRequest
import com.ixnedor.app.data.model.request.CheckVersionRequest
import com.ixnedor.app.data.model.request.ForgotPasswordRequest
import com.ixnedor.app.data.model.request.Points2CardRequest
import com.ixnedor.app.data.model.request.PointsHistoryRequest
import com.ixnedor.app.data.model.request.SuspendCardRequest
import com.ixnedor.app.data.model.request.TransactionsRequest
import com.ixnedor.app.data.model.request.UpdateDeviceRequest
import com.ixnedor.app.data.model.response.BalanceResponse
import com.ixnedor.app.data.model.response.Card2CardResponse
import com.ixnedor.app.data.model.response.ForgotPasswordResponse
import com.ixnedor.app.data.model.response.Points2CardResponse
import com.ixnedor.app.data.model.response.PointsHistoryResponse
import com.ixnedor.app.data.model.response.TransactionsResponse
import com.ixnedor.app.data.model.response.UpdateDeviceResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class ApiManager(
    private val apiService: ApiService,
    private val trackerManager: BalanceTrackerManager,
    private val sessionManager: SessionManager,
    private val firebaseManager: FirebaseManager
) {
    /**
     * These four fields hold the date range of the last transactions and points-history fetches.
     * They start at construction time, but a cached list must also be non-empty before they can
     * produce a cache hit.
     */
    private var startDateFilterTransaction = DateTime.now()
    private var endDateFilterTransaction = DateTime.now()
    private var startDateFilterPoints = DateTime.now()
    private var endDateFilterPoints = DateTime.now()

    fun getBalance(
        appClientId: String,
        refresh: Boolean = false
    ): Observable<BalanceResponse> {
        // TextUtils.isEmpty treats both null and "" as empty, so either one means no session.
        return if (!TextUtils.isEmpty(sessionManager.token)) {
            when {
                // A cached balance is returned unless refresh is true. With no cached balance, a
                // request is always made.
                sessionManager.balanceInfo != null -> {
                    if (refresh)
                        this.requestGetBalance(appClientId)
                    else
                        Observable.just(sessionManager.balanceInfo!!)
                }
                else -> this.requestGetBalance(appClientId)
            }
        } else {
            // The empty Observable completes without emitting, so subscribers get only onComplete
            // when nobody is logged in.
            Observable.empty()
        }
    }

    fun getTransactions(
        appClientId: String,
        startDate: DateTime,
        endDate: DateTime
    ): Observable<TransactionsResponse> {
        return if (!TextUtils.isEmpty(sessionManager.token)) {
            // Dates are compared as printed yyyy-MM-dd strings. Two DateTimes on the same day at
            // 08:00 and 17:30 therefore count as the same filter.
            val df = DateTimeFormat.forPattern("yyyy-MM-dd")
            if (sessionManager.transactionInfo.transList.isEmpty()
                || !df.print(startDate).equals(df.print(startDateFilterTransaction), ignoreCase = true)
                || !df.print(endDate).equals(df.print(endDateFilterTransaction), ignoreCase = true)) {
                // A fetch happens when the cached list is empty or when either day differs from
                // the last fetched range.
                this.requestGetTransaction(appClientId, startDate, endDate)
            } else Observable.just(sessionManager.transactionInfo)
        } else {
            Observable.empty()
        }
    }

    fun suspendCard(appClientId: String): Observable<JsonElement> {
        // The session token is sent in the request body, and the auth header is sent alongside it.
        val suspendCardService = apiService.suspendCard(
            sessionManager.authHeader,
            SuspendCardRequest(sessionManager.token)
                .apply { this.appClientID = appClientId })
        return suspendCardService
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()
    }

    fun forgotPassword(token: String): Observable<ForgotPasswordResponse> {
        // The same token is passed as the header argument and inside the request body.
        val forgotPasswordService = apiService.forgotPassword(token, ForgotPasswordRequest(token))
        // Responses without a successful status are filtered out, so the stream completes without
        // emitting. Only successful bodies reach subscribers.
        return forgotPasswordService
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()
            .filter { it.isSuccessful }
            .map { it.body() }
    }

    fun card2card(
        toCardNumber: String,
        lastName: String,
        pin: String,
        amount: String
    ): Observable<Card2CardResponse> {
        // The PIN goes out as the MD5 of clientId followed by the PIN, and amount is passed
        // through as the caller's string.
        val c2cService = apiService.card2card(
            sessionManager.authHeader,
            Card2CardRequest(
                sessionManager.token,
                toCardNumber,
                lastName,
                TokenUtil.getMD5(sessionManager.clientId + pin),
                amount
            )
        )

        return c2cService
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()
    }

    fun checkVersion(appClientId: String): Observable<JsonElement> {
        // Version checking sends no auth header or session token, so it works before login.
        val checkVersionService = apiService.checkVersion(
            CheckVersionRequest()
                .apply { this.appClientID = appClientId })
        return checkVersionService
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()
    }

    fun updateDevice(appClientId: String): Observable<UpdateDeviceResponse> {
        // Each Firebase token emitted is paired with the session token. With no session, a blank
        // response is emitted instead of calling the server.
        return firebaseManager
            .token
            .toObservable()
            .flatMap { s ->
                val updateDeviceService = if (sessionManager.token.isEmpty()) {
                    //App not login
                    Observable.just(UpdateDeviceResponse("", "", ""))
                } else
                    apiService.updateDevice(
                        sessionManager.authHeader,
                        UpdateDeviceRequest(sessionManager.token, s).apply { this.app_ID = appClientId })

                // The inner request subscribes on io itself, so it does not depend on which thread
                // emitted the Firebase token.
                updateDeviceService
                    .subscribeOn(Schedulers.io())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()
    }

    fun getPointsHistory(startDate: DateTime, endDate: DateTime): Observable<PointsHistoryResponse> {
        var observable: Observable<PointsHistoryResponse>

        val df = DateTimeFormat.forPattern("yyyy-MM-dd")
        // A cache hit needs a non-empty list and both days equal to the last fetched range.
        if (sessionManager.pointsHistory.transList.size > 0
            && df.print(startDate).equals(df.print(startDateFilterPoints), ignoreCase = true)
            && df.print(endDate).equals(df.print(endDateFilterPoints), ignoreCase = true)) {
            observable = Observable.just(sessionManager.pointsHistory)
        } else {
            // Cache and dates are written only when a response arrives. A failed request leaves
            // the previous cache and range in place.
            observable = apiService.getPointsHistory(
                sessionManager.authHeader,
                PointsHistoryRequest(df.print(startDate), df.print(endDate))
            ).map { t ->
                sessionManager.pointsHistory = t
                startDateFilterPoints = startDate
                endDateFilterPoints = endDate
                t
            }
        }

        // Both the cached and the fetched branch pass through the same scheduler, error and share
        // chain.
        return observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()
    }

    private fun requestGetBalance(appClientId: String): Observable<BalanceResponse> {
        val getBalanceService = apiService.getBalance(
            sessionManager.authHeader,
            BalanceRequest().apply { this.appClientID = appClientId })
        val observable = getBalanceService
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this, true))
            .share()
        // The map sits after share and observeOn, so it runs on the main thread once per
        // subscriber. Two subscribers mean saveBalanceInfo runs twice with the same response.
        return observable.map { t ->
            sessionManager.saveBalanceInfo(t)
            t
        }
    }

    private fun requestGetTransaction(appClientId: String, startDate: DateTime, endDate: DateTime): Observable<TransactionsResponse> {
        val df = DateTimeFormat.forPattern("yyyy-MM-dd")
        val getTransactionsService = apiService.getTransactions(
            sessionManager.authHeader,
            TransactionsRequest(
                df.print(startDate),
                df.print(endDate)
            )
        )
        val observable = getTransactionsService
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()

        // As with balance, the cache and range update run on the main thread once per subscriber
        // of the returned Observable.
        return observable.map { t ->
            sessionManager.transactionInfo = t
            // The range is stored only after a response, so later getTransactions calls for the
            // same days are served from the cache.
            startDateFilterTransaction = startDate
            endDateFilterTransaction = endDate
            t
        }
    }

    fun points2Card(pin: String, points: Double): Observable<Points2CardResponse> {
        val points2CardService = apiService.points2Card(
            sessionManager.authHeader,
            Points2CardRequest(
                sessionManager.token,
                when (!TextUtils.isEmpty(pin)) {
                    // An empty PIN sends an empty string rather than a hash. Points are truncated
                    // toward zero by toInt, so 12.9 is sent as 12.
                    true -> TokenUtil.getMD5(sessionManager.clientId + pin)
                    else -> ""
                },
                points.toInt()
            )
        )

        return points2CardService
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()
    }

    /**
     * This helper applies the same io, main-thread, error and share chain as the public methods.
     */
    private fun <T> prepareObservable(o: Observable<T>): Observable<T> {
        return o
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this))
            .share()
    }

    /**
     * This variant forwards isAuthenticate to ErrorResumeFunction as its second argument, as
     * requestGetBalance does with true.
     */
    private fun <T> prepareObservable(o: Observable<T>, isAuthenticate: Boolean): Observable<T> {
        return o
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorResumeFunction(this, isAuthenticate))
            .share()
    }
}
