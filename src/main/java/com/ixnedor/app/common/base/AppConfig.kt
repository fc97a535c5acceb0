package com.ixnedor.app.common.base

object AppConfig {
    /** The app tour is shown on the account screen while this is set; the first view clears it. */
    var isShowAppTour = true
    var isForceDisablePaybillInterac = false
}
