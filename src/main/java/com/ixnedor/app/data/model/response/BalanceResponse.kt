/*
 * Card balance reply; every field has a default, and only detail can change afterwards.
 */
package com.ixnedor.app.data.model.response

class BalanceResponse(
    val maskedcardno: String = "",
    val name_card: String = "",
    val balance: Double = 0.0,
    val reserved: Double = 0.0,
    val point: Int = 0,
    /** card status, "Hold" when suspended */
    var detail: String = ""
)
