// Stand-in for the sign-in, which is not part of this code base; it stores a signed-in session the way a real sign-in would.
package com.ixnedor.stubs

import com.ixnedor.app.data.managers.SessionManager

object SignInStandIn {

    /** Signs in as the card of [server] whose email is [email] (ignoring case), storing its session in [session]. */
    fun signIn(session: SessionManager, server: CardServer, email: String) {
        val card = synchronized(server) { server.cards.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) } }
            ?: throw IllegalArgumentException("No card signed up with $email")
        session.token = card.token
        session.clientId = card.clientId
        session.email = card.email
        session.phone = card.phone
        session.cardNumberMasked = card.maskedNumber
        session.cardExpiry = card.expiry
    }
}
