/*
 * Card transfer reply with a success flag, a message and a balance.
 */
package com.ixnedor.app.data.model.response

class Card2CardResponse(val success: Boolean = false, val message: String = "", val balance: Double = 0.0)
