/*
 * Version-check body holding only the client id; it is sent without authorization.
 */
package com.ixnedor.app.data.model.request

class CheckVersionRequest {
    var appClientID: String = ""
}
