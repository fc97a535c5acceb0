/*
 * Request body for the balance call; the client id is set after construction.
 */
package com.ixnedor.app.data.model.request

class BalanceRequest {
    var appClientID: String = ""
}
