/*
 * Forgot-password reply: a success flag and a message, both with defaults.
 */
package com.ixnedor.app.data.model.response

class ForgotPasswordResponse(val success: Boolean = false, val message: String = "")
