/*
 * Wraps a failed API call with a category; the exception message is the reason's name.
 */
package com.ixnedor.app.data.api

class ApiException(val reason: Reason, cause: Throwable) : Exception(reason.name, cause) {

    enum class Reason {
        UNAUTHORIZED,
        SERVER_ERROR,
        NETWORK_ERROR,
        // any other HTTP failure
        UNKNOWN
    }
}
