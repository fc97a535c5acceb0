/*
 * Forgot-password body that carries a single token string.
 */
package com.ixnedor.app.data.model.request

class ForgotPasswordRequest(val token: String)
