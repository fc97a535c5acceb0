/*
 * Reads and writes integer settings in the app_settings preferences, keyed by the enum constant's
 * name so no key string can be mistyped.
 */
package com.ixnedor.app.common.util

import android.content.Context
import io.reactivex.Completable

/** App settings that outlive the session. */
class SharedPrefUtils(context: Context) {

    private val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /**
     * Nothing is stored until the returned Completable is subscribed; calling putInt alone writes
     * nothing.
     */
    fun putInt(key: IntKeys, value: Int): Completable =
        Completable.fromAction { prefs.edit().putInt(key.name, value).apply() }

    fun getInt(key: IntKeys, defaultValue: Int): Int = prefs.getInt(key.name, defaultValue)

    companion object {
        enum class IntKeys {
            KEY_UI_THEME,
            /** 1 dark, 2 light */
            KEY_THEME_MODE
        }
    }
}
