/*
 * Small UI helpers for showing card expiry dates, placing a phone call and sliding navigation
 * animations.
 */
package com.ixnedor.app.common.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavOptions
import com.ixnedor.app.R

object AppUtil {

    /** "MMyy" to "MM/yy"; any other form is shown as it is. */
    fun formatExpiry(expiry: String): String =
        if (expiry.length == 4) expiry.substring(0, 2) + "/" + expiry.substring(2) else expiry

    fun callPhone(activity: Activity, number: String) {
        // ACTION_CALL dials at once, so without the CALL_PHONE permission startActivity throws.
        activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
    }

    /**
     * A screen slides up on entry and slides down when popped.
     */
    fun animSlideUpDown(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_up)
        .setPopExitAnim(R.anim.slide_out_down)
        .build()
}
