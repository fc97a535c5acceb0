/*
 * Robolectric tests of the user details screen: the card figures and contacts it shows, the theme
 * radio buttons, the rows that toast or open a dialog, a link or another screen, and the logout
 * confirmation. openDetails needs a prior signIn and waits until the status text is filled, so
 * every assertion runs on loaded figures. A theme change finishes the activity and starts
 * MainActivity, so the theme test reopens the screen before it checks the saved style.
 */
package com.ixnedor.app

import android.app.AlertDialog
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.ixnedor.app.common.util.StyleUtils
import com.ixnedor.app.ui.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserDetailsTest : AppTestBase() {

    private fun openDetails() {
        launch()
        click(R.id.userDetailsFragment)
        waitFor("user details") { currentDestination == R.id.userDetailsFragment && text(R.id.tvStatus).isNotEmpty() }
    }

    /**
     * The style resource the activity's theme was set from, read through its Robolectric shadow.
     */
    private val theme get() = shadowOf(activity as ContextThemeWrapper).callGetThemeResId()

    /**
     * Passes only after a relaunch: the screen finishing without a new MainActivity start, or a
     * start without finishing, fails it.
     */
    private fun assertRelaunched() {
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun showsTheCardFiguresFromTheServerAndTheSession() {
        signIn()
        openDetails()
        // The date rows are expected to show the day the test runs, in this pattern and the
        // default locale.
        val today = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date())
        assertEquals("$250.75", text(R.id.tvBalance))
        assertEquals(today, text(R.id.tvBalanceDate))
        assertEquals("Active", text(R.id.tvStatus))
        assertEquals(View.VISIBLE, view<View>(R.id.llPoints).visibility)
        assertEquals("1500", text(R.id.tvPointsBalance))
        assertEquals(today, text(R.id.tvPointBalanceDate))
        assertEquals(View.VISIBLE, view<View>(R.id.llReserve).visibility)
        // The reserve row, its label and "$20.00" match the 20.00 reserved on the first seeded
        // CardServer card; the other figures come from the same card and its session.
        assertEquals(activity.getString(R.string.ixnedor_wallet_label), text(R.id.tvReserveLabel))
        assertEquals("$20.00", text(R.id.tvReserveBalance))
        assertEquals(ANNA, text(R.id.tvEmail))
        assertEquals("+15550100001", text(R.id.tvPhone))
        assertEquals("Visa (**** **** **** 1234)", text(R.id.tvCardNumber))
        assertEquals("CAD", text(R.id.tvCurrencyCode))
    }

    @Test
    fun heldCardShowsSuspendedNoReserveAndNaForBlankContacts() {
        // The seeded CARLA card has status "Hold" and 0.0 reserved, which this test expects as
        // "Suspended" with no reserve row.
        signIn(CARLA)
        // An empty and a whitespace-only contact are both expected as "n/a"; they are set after
        // signIn and before the screen opens, so they replace the stored values.
        session.email = ""
        session.phone = "  "
        openDetails()
        assertEquals("Suspended", text(R.id.tvStatus))
        assertEquals(View.GONE, view<View>(R.id.llReserve).visibility)
        assertEquals("n/a", text(R.id.tvEmail))
        assertEquals("n/a", text(R.id.tvPhone))
    }

    @Test
    fun themeChoiceIsSavedAndRelaunchesInThatStyle() {
        signIn()
        openDetails()
        assertEquals(R.style.AppTheme_Dark, theme)
        assertTrue(view<RadioButton>(R.id.radioDarkTheme).isChecked)
        click(R.id.radioLightTheme)
        // Choosing light stores mode 2 (dark is 1, below) and relaunches at once.
        assertEquals(2, StyleUtils.getThemeModeSelected(activity))
        assertRelaunched()

        openDetails()
        assertEquals(R.style.AppTheme_Light, theme)
        assertTrue(view<RadioButton>(R.id.radioLightTheme).isChecked)
        // Showing the saved choice when the screen loads must not itself trigger a relaunch.
        assertFalse(activity.isFinishing)
        click(R.id.radioDarkTheme)
        assertEquals(1, StyleUtils.getThemeModeSelected(activity))
        assertRelaunched()
        // A plain launch after the relaunch checks that the stored mode alone gives the dark
        // style.
        launch()
        assertEquals(R.style.AppTheme_Dark, theme)
    }

    @Test
    fun linksOpenWebContentReferAgreementOrComingSoon() {
        signIn()
        openDetails()
        val soon = activity.getString(R.string.feature_coming_soon)
        for (row in listOf(R.id.containerEmail, R.id.containerPhone, R.id.tvAddCompanionCard, R.id.containerVisa,
                R.id.containerReserve, R.id.containerChangePassword, R.id.tvManageOffers)) {
            // Resetting before each click keeps the previous row's toast from satisfying the
            // check.
            ShadowToast.reset()
            click(row)
            assertEquals(soon, ShadowToast.getTextOfLatestToast())
        }

        click(R.id.tvCardholderAgreement)
        assertEquals(activity.getString(R.string.app_name), dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Closing the dialog lets the next click reach the screen behind it.
        clickInDialog(R.id.tvOK)

        click(R.id.tvReferAFriend)
        val refer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, refer.action)
        assertEquals(activity.getString(R.string.refer_a_friend_url), refer.dataString)

        for ((row, title, link) in listOf(
            Triple(R.id.tvPrivacy, R.string.privacy_policy, R.string.privacy_policy_url),
            Triple(R.id.tvCardTolerance, R.string.lbl_card_tolerance, R.string.card_tolerance_url),
            Triple(R.id.tvFaq, R.string.faqs, R.string.faq_url))) {
            click(row)
            assertEquals(R.id.displayWebContentFragment, currentDestination)
            // Each row passes its title and link to the web content screen as arguments under
            // these two keys; back must return to user details before the next row is clicked.
            val args = shownFragment.arguments!!
            assertEquals(activity.getString(title), args.getString("key_put_extra_title"))
            assertEquals(activity.getString(link), args.getString("key_put_extra_link"))
            back()
            assertEquals(R.id.userDetailsFragment, currentDestination)
        }
    }

    @Test
    fun atmLocatorFingerprintAndAppTourLeaveTheScreen() {
        signIn()
        openDetails()
        assertEquals(View.VISIBLE, view<View>(R.id.containerATMLocator).visibility)
        click(R.id.containerATMLocator)
        assertEquals(R.id.findATMFragment, currentDestination)
        back()
        click(R.id.llManageFingerprint)
        assertEquals(R.id.manageFingerprintFragment, currentDestination)
        back()
        click(R.id.tvAppTour)
        assertEquals(R.id.accountFragment, currentDestination)
        // The tour opens on the account screen, and its first page shows in a dialog only after
        // that, so the test waits for it.
        waitFor("app tour") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<View>(R.id.llAppTour1)?.visibility == View.VISIBLE
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun logoutAsksThenNoKeepsTheSessionAndYesSignsOut() {
        signIn()
        openDetails()
        click(R.id.tvLogout)
        assertTrue(dialog.isShowing)
        clickInDialog(R.id.tvNo)
        assertFalse(dialog.isShowing)
        // No must leave the seeded token of the first card in place.
        assertEquals("tok-anna-0001", session.token)

        click(R.id.tvLogout)
        clickInDialog(R.id.tvYes)
        assertEquals("", session.token)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
