/*
 * Robolectric tests of the screen the app opens on: they check the account figures after sign-in,
 * bottom navigation to user details and back, the left-menu toggle and both answers of the logout
 * dialog. Each test drives the activity through AppTestBase helpers and uses waitFor wherever a
 * value appears only after loading.
 */
package com.ixnedor.app

import android.view.View
import com.ixnedor.app.ui.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTestBase() {

    @Test
    fun opensAtTheAccountScreenFilledFromTheServer() {
        signIn()
        launch()
        waitFor("balance") { text(R.id.tvBalance).isNotEmpty() }
        assertEquals(R.id.accountFragment, currentDestination)
        // These strings are the first card seeded in CardServer: "**** **** **** " plus the last
        // four digits of 4000123412341234, its name on card, 250.75 with a dollar sign, and 1500
        // points.
        assertEquals("**** **** **** 1234", text(R.id.tvCardNumber))
        assertEquals("ANNA BERG", text(R.id.tvCardName))
        assertEquals("$250.75", text(R.id.tvBalance))
        assertEquals("1500", text(R.id.tvCardPoints))
        assertEquals(View.VISIBLE, view<View>(R.id.rvTransactions).visibility)
    }

    @Test
    fun bottomNavigationReachesUserDetailsAndBack() {
        signIn()
        launch()
        click(R.id.userDetailsFragment)
        assertEquals(R.id.userDetailsFragment, currentDestination)
        waitFor("user details balance") { text(R.id.tvBalance) == "$250.75" }
        click(R.id.accountFragment)
        assertEquals(R.id.accountFragment, currentDestination)
    }

    @Test
    fun leftMenuIconShowsAndHidesTheLeftMenu() {
        launch()
        click(R.id.ivLeftMenu)
        assertEquals(View.VISIBLE, view<View>(R.id.layoutLeftMenu).visibility)
        click(R.id.ivLeftMenu)
        assertEquals(View.GONE, view<View>(R.id.layoutLeftMenu).visibility)
    }

    @Test
    fun logoutLeavesNoSessionAndRestartsTheApp() {
        signIn()
        launch()
        // Waiting for balanceInfo here makes the later assertNull show that logout cleared it, not
        // that it never arrived.
        waitFor("balance") { session.balanceInfo != null }
        click(R.id.ivLogout)
        clickInDialog(R.id.tvNo)
        assertTrue(!dialog.isShowing && session.token.isNotEmpty())

        click(R.id.ivLogout)
        clickInDialog(R.id.tvYes)
        assertEquals("", session.token)
        assertNull(session.balanceInfo)
        val restart = shadowOf(activity.application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
    }
}
