/*
 * Fits onErrorResumeNext and always resumes with an error signal, never with data. The stream
 * still fails, but with a cause whose reason BaseFragment.handleError can read.
 */
package com.ixnedor.app.data.managers

import com.ixnedor.app.data.api.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns HTTP 401, 5xx and I/O failures of an API call into [ApiException]s; other errors pass on
 * unchanged.
 */
class ErrorResumeFunction<T>(
    private val apiManager: ApiManager,
    private val isAuthenticate: Boolean = false
) : Function<Throwable, ObservableSource<T>> {

    override fun apply(error: Throwable): ObservableSource<T> {
        val reason = when {
            // Order matters: 401 is tested before the 5xx check, and a 404 reaches the plain
            // HttpException branch as UNKNOWN.
            error is HttpException && error.code() == 401 -> ApiException.Reason.UNAUTHORIZED
            error is HttpException && error.code() >= 500 -> ApiException.Reason.SERVER_ERROR
            error is HttpException -> ApiException.Reason.UNKNOWN
            error is IOException -> ApiException.Reason.NETWORK_ERROR
            else -> return Observable.error(error)
        }
        return Observable.error(ApiException(reason, error))
    }
}
