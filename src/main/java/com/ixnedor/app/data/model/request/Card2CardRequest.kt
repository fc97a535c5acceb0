/*
 * Body for a card-to-card transfer; the amount travels as a string, not a number.
 */
package com.ixnedor.app.data.model.request

class Card2CardRequest(
    val token: String,
    val toCardNumber: String,
    val lastName: String,
    val pin: String,
    val amount: String
)
