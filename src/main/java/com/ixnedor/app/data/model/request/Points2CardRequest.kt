/*
 * Points-to-card body; the points are a whole number and the PIN a string.
 */
package com.ixnedor.app.data.model.request

class Points2CardRequest(val token: String, val pin: String, val points: Int)
