/*
 * Both helpers show a plain toast from the view's context; error and info differ only in name.
 */
package com.ixnedor.app.common.util

import android.view.View
import android.widget.Toast

fun showErrorToast(view: View, message: String, duration: Int) {
    Toast.makeText(view.context, message, duration).show()
}

fun showInfoToast(view: View, message: String, duration: Int) {
    Toast.makeText(view.context, message, duration).show()
}
