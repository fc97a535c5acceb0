/*
 * Hosts the app's screens: it binds activity_main, finds or creates the navigation host from
 * nav_graph, and ties the bottom bar to the host's controller. showHideLeftMenu toggles the left
 * menu panel.
 */
package com.ixnedor.app.ui.main.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.ixnedor.app.R
import com.ixnedor.app.common.base.BaseActivity
import com.ixnedor.app.databinding.ActivityMainBinding
import com.ixnedor.app.ui.main.vm.MainViewModel

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.setMainViewModel(MainViewModel())

        // A host that the fragment manager has already restored is reused, so recreating the
        // activity doesn't stack a second one. commitNow makes a new host ready before its
        // controller is read below.
        val host = supportFragmentManager.findFragmentById(R.id.content) as NavHostFragment?
            ?: NavHostFragment.create(R.xml.nav_graph).also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        navController = host.navController
        NavigationUI.setupWithNavController(binding.navBottom, navController)
    }

    override fun showHideLeftMenu() {
        binding.layoutLeftMenu.visibility =
            if (binding.layoutLeftMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
