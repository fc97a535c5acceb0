/*
 * Declares the card server's Retrofit endpoints. All of them are POSTs with JSON bodies that
 * return RxJava Observables. Every call except checkVersion sends an Authorization header.
 * forgotPassword wraps its body in Response so the caller sees the HTTP status, and suspendCard
 * and checkVersion return untyped JSON.
 */
package com.ixnedor.app.data.api

import com.google.gson.JsonElement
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {

    /**
     * The paths are relative and resolve against the base URL that appModule sets.
     */
    @POST("api/card/balance")
    fun getBalance(@Header("Authorization") authHeader: String, @Body request: BalanceRequest): Observable<BalanceResponse>

    @POST("api/card/transactions")
    fun getTransactions(@Header("Authorization") authHeader: String, @Body request: TransactionsRequest): Observable<TransactionsResponse>

    /**
     * Returns a raw JsonElement, so the caller reads whatever fields the reply holds.
     */
    @POST("api/card/suspend")
    fun suspendCard(@Header("Authorization") authHeader: String, @Body request: SuspendCardRequest): Observable<JsonElement>

    /**
     * Because of the Response wrapper, a non-2xx reply arrives as a normal item rather than an
     * HttpException, so ErrorResumeFunction never sees its status.
     */
    @POST("api/account/forgot-password")
    fun forgotPassword(@Header("Authorization") token: String, @Body request: ForgotPasswordRequest): Observable<Response<ForgotPasswordResponse>>

    @POST("api/card/card2card")
    fun card2card(@Header("Authorization") authHeader: String, @Body request: Card2CardRequest): Observable<Card2CardResponse>

    /**
     * No Authorization header, so this can be called without a session token.
     */
    @POST("api/app/check-version")
    fun checkVersion(@Body request: CheckVersionRequest): Observable<JsonElement>

    @POST("api/device/update")
    fun updateDevice(@Header("Authorization") authHeader: String, @Body request: UpdateDeviceRequest): Observable<UpdateDeviceResponse>

    @POST("api/points/history")
    fun getPointsHistory(@Header("Authorization") authHeader: String, @Body request: PointsHistoryRequest): Observable<PointsHistoryResponse>

    @POST("api/points/points2card")
    fun points2Card(@Header("Authorization") authHeader: String, @Body request: Points2CardRequest): Observable<Points2CardResponse>
}
