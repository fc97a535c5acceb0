/*
 * Points-to-card reply with success, message, balance and points, all with defaults.
 */
package com.ixnedor.app.data.model.response

class Points2CardResponse(
    val success: Boolean = false,
    val message: String = "",
    val balance: Double = 0.0,
    val point: Int = 0
)
