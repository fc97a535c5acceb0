/*
 * Card-suspend body: the token comes in the constructor and the client id is set afterwards.
 */
package com.ixnedor.app.data.model.request

class SuspendCardRequest(val token: String) {
    var appClientID: String = ""
}
