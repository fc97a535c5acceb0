package com.ixnedor.app.common.util

import android.content.Context
import com.ixnedor.app.BuildConfig
import com.ixnedor.app.R
import com.ixnedor.app.common.util.SharedPrefUtils.Companion.IntKeys

object StyleUtils {

    /** 1 dark, 2 light; the build's default when none was chosen. */
    fun getThemeModeSelected(context: Context): Int =
        SharedPrefUtils(context).getInt(IntKeys.KEY_THEME_MODE, if (BuildConfig.IS_DARK_THEME) 1 else 2)

    fun getThemeStyle(context: Context): Int =
        if (getThemeModeSelected(context) == 2) R.style.AppTheme_Light else R.style.AppTheme_Dark

    /** Theme names in the order of the indexes stored under KEY_UI_THEME. */
    fun getThemeNames(): List<Int> = listOf(R.string.theme_dark, R.string.theme_light)
}
