/*
 * Device-update body that pairs the token with the push device token; app_ID is set afterwards.
 */
package com.ixnedor.app.data.model.request

class UpdateDeviceRequest(val token: String, val deviceToken: String) {
    var app_ID: String = ""
}
