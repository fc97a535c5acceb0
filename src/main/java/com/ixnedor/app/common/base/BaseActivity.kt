/*
 * Base for activities: applies the saved theme before creation and gives subclasses and fragments
 * one way to navigate through the activity's NavController.
 */
package com.ixnedor.app.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.ixnedor.app.common.util.StyleUtils

abstract class BaseActivity : AppCompatActivity() {

    protected lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        // the theme mode chosen on the user details screen
        setTheme(StyleUtils.getThemeStyle(this))
        // The theme is set before super.onCreate so the views created from here on use it.
        super.onCreate(savedInstanceState)
    }

    fun navigate(id: Int, bundle: Bundle? = null, navOptions: NavOptions? = null) {
        // navController is lateinit, so a subclass must assign it before any navigate call or this
        // throws.
        navController.navigate(id, bundle, navOptions)
    }

    abstract fun showHideLeftMenu()
}
