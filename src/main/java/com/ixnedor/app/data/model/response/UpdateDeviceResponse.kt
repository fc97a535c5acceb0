/*
 * Device-update reply holding status, message and device token strings.
 */
package com.ixnedor.app.data.model.response

class UpdateDeviceResponse(val status: String = "", val message: String = "", val deviceToken: String = "")
