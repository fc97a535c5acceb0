/*
 * Drives the account screen of MainActivity end to end against the card server. It covers the
 * balance card's contents, the month grouping of recent transactions, where offers, actions and
 * rows navigate, the card lock flow with its confirmations, failures and late answers, the call
 * permission, and the load card and app tours. Most tests sign in, launch and wait for the balance
 * text before acting, and private helpers tap list items and read the transaction list's view
 * types.
 */
package com.ixnedor.app

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnedor.app.common.base.AppConfig
import com.ixnedor.app.data.managers.SessionManager
import com.ixnedor.app.di.API_URL_PROPERTY
import com.ixnedor.stubs.CardServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTestBase() {

    /**
     * A non-empty balance text marks that the balance answer has reached the screen.
     */
    private fun launchSignedIn(email: String = ANNA) {
        signIn(email)
        launch()
        waitFor("balance") { text(R.id.tvBalance).isNotEmpty() }
    }

    private fun string(id: Int) = activity.getString(id)

    /**
     * False when no dialog has been shown at all.
     */
    private val dialogShown get() = ShadowDialog.getLatestDialog()?.isShowing == true

    /** Taps item [position] of the list [id], scrolled into view. */
    private fun tapItem(id: Int, position: Int) {
        val list = view<RecyclerView>(id)
        list.scrollToPosition(position)
        // Measuring and laying out the list by hand makes it create holders for the rows in view.
        // Scrolling first puts the position among them, so the !! below finds a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 2000, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun balanceCardShowsTheSignedInCard() {
        launchSignedIn()
        // Read under the server's lock, as every access to server state here is. Four characters
        // abcd show as EXP ab/cd.
        val expiry = synchronized(server) { server.cards[0].expiry }
        assertEquals("CAD", text(R.id.tvCurrencyCode))
        assertEquals("$20.00", text(R.id.tvBalanceWallet))
        assertEquals("EXP " + expiry.take(2) + "/" + expiry.drop(2), text(R.id.tvCardExpiration))
        assertTrue(text(R.id.tvBalanceDate).startsWith(string(R.string.available_balance)))
        assertEquals(View.GONE, view<View>(R.id.llReserve).visibility)
        assertEquals(string(R.string.off), text(R.id.tvLockStatus))
        assertEquals("Version 2.16", text(R.id.tvAppVersion))
    }

    @Test
    fun heldCardWithoutExpiryOrPointsShowsTheSwitchLocked() {
        signIn(CARLA)
        // An empty stored expiry and zero points must hide the expiry line and show 0. A held card
        // must show the switch checked and disabled, with no dialog.
        session.cardExpiry = ""
        synchronized(server) { server.cards[2].points = 0 }
        launch()
        waitFor("balance") { text(R.id.tvBalance).isNotEmpty() }
        val switch = view<Switch>(R.id.switchLock)
        assertTrue(switch.isChecked && !switch.isEnabled)
        assertFalse(dialogShown)
        assertEquals(string(R.string.on_label), text(R.id.tvLockStatus))
        assertEquals(View.GONE, view<View>(R.id.tvCardExpiration).visibility)
        assertEquals("0", text(R.id.tvCardPoints))
    }

    /**
     * Lists the view type of every row: 0 for a month header and 1 for a transaction, as
     * RecentTransactionAdapter numbers them.
     */
    private fun shownRows() = view<RecyclerView>(R.id.rvTransactions).adapter!!.let { a -> (0 until a.itemCount).map { a.getItemViewType(it) } }

    @Test
    fun recentTransactionsKeepTwoMonthGroups() {
        launchSignedIn()
        waitFor("transactions") { shownRows().isNotEmpty() }
        // The default card's transactions fall in exactly two months, so two header rows are
        // expected.
        assertEquals(2, shownRows().count { it == 0 })
        assertTrue(shownRows().size > 2)
    }

    @Test
    fun returningToTheScreenMergesTheReloadWithoutRepeats() {
        val today = java.time.LocalDate.now().toString()
        synchronized(server) {
            // Exactly two transactions, both today, so the list is one header and two rows.
            server.cards[0].transactions.apply { clear(); add(CardServer.Entry(today, "Cafe Uno", "Purchase", -3.0)); add(CardServer.Entry(today, "Book Nook", "Purchase", -9.0)) }
        }
        launchSignedIn()
        waitFor("transactions") { shownRows().size == 3 }
        val fragment = shownFragment
        click(R.id.btnActivity)
        back()
        waitFor("reload") { text(R.id.tvBalance).isNotEmpty() }
        // The same fragment instance comes back, so the reload lands on rows already shown. Still
        // having three rows means nothing was added twice.
        assertTrue(fragment === shownFragment)
        assertEquals(listOf(0, 1, 1), shownRows())
    }

    @Test
    fun noTransactionsShowsTheNoDataText() {
        synchronized(server) { server.cards[0].transactions.clear() }
        launchSignedIn()
        waitFor("no data") { view<View>(R.id.tvNoData).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.rvTransactions).visibility)
    }

    @Test
    fun offersGoWhereTheFragmentSendsThem() {
        launchSignedIn()
        // Offer positions 0, 1 and 2 map to these destinations in order. back() returns to the
        // account screen before the next tap.
        for ((position, destination) in listOf(R.id.findATMFragment, R.id.pointsFragment, R.id.payBillsFragment).withIndex()) {
            tapItem(R.id.rvOffers, position)
            assertEquals(destination, currentDestination)
            back()
        }
    }

    @Test
    fun actionsGoToTheirDestinations() {
        launchSignedIn()
        val destinations = listOf(R.id.sendFundsInputFragment, R.id.payBillsFragment, R.id.eTransferLoadSetupFragment,
            R.id.findATMFragment, R.id.pointsFragment, R.id.eTransferSendSetupFragment)
        for ((position, destination) in destinations.withIndex()) {
            tapItem(R.id.rvActions, position)
            assertEquals(destination, currentDestination)
            // The points screen opened from actions must receive key_put_extra_data equal to 1.
            if (destination == R.id.pointsFragment) assertEquals(1, currentArguments!!.getInt("key_put_extra_data"))
            back()
        }
        // The action after the six mapped ones opens a dialog instead of navigating. The !! fails
        // the test if that dialog has no tvYes.
        tapItem(R.id.rvActions, destinations.size)
        dialog.findViewById<TextView>(R.id.tvYes)!!
        val rows = mapOf(R.id.llActionAvailableBalance to R.id.activityFragment, R.id.btnActivity to R.id.activityFragment,
            R.id.llActionPointsBalance to R.id.pointsFragment, R.id.llActionFindATM to R.id.findATMFragment,
            R.id.llActionRedeemPoints to R.id.pointsFragment, R.id.llActionSendFunds to R.id.sendFundsInputFragment)
        for ((row, destination) in rows) {
            click(row)
            assertEquals(destination, currentDestination)
            back()
        }
    }

    @Test
    fun lockCardConfirmsThenHoldsTheCardAndOffersCustomerService() {
        launchSignedIn()
        // Setting the switch in code fires its listener like a user toggle. Answering No must
        // close the dialog without locking the card.
        view<Switch>(R.id.switchLock).isChecked = true
        idle()
        clickInDialog(R.id.tvNo)
        assertFalse(dialogShown)

        click(R.id.llActionLockCard)
        clickInDialog(R.id.tvYes)
        waitFor("customer service dialog") { dialogShown }
        assertEquals(string(R.string.unlock_card_label), dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("Hold", synchronized(server) { server.cards[0].status })
        assertEquals("Hold", session.balanceInfo!!.detail)

        // a held card goes straight to customer service
        clickInDialog(R.id.tvLater)
        click(R.id.llActionLockCard)
        // A tvCallNow button shows this is the customer service dialog, not the lock confirmation.
        assertTrue(dialog.findViewById<View>(R.id.tvCallNow) != null)
    }

    @Test
    fun lockCardFailuresShowTheirToast() {
        launchSignedIn()
        // Each lambda leaves its change in place, so order matters. The second restores a known
        // token but turns service off, and the third stops the server, giving the signed-out,
        // server and network toasts in turn.
        val failures = listOf<Pair<() -> Unit, Int>>(
            { session.token = "tok-unknown" } to R.string.info_signed_out,
            { session.token = "tok-anna-0001"; server.outOfService = true } to R.string.api_error_server,
            { server.stop() } to R.string.error_network)
        for ((fail, message) in failures) {
            fail()
            click(R.id.llActionLockCard)
            clickInDialog(R.id.tvYes)
            waitFor("toast") { ShadowToast.getTextOfLatestToast() == string(message) }
        }
        assertEquals("Active", synchronized(server) { server.cards[0].status })
    }

    @Test
    fun lockCardFailingForAnotherReasonUnchecksTheSwitchAndSaysSo() {
        // Set after the base class's setup but before launch, so balance and transactions both
        // fail with a toast each, and the lock request gives the third toast.
        System.setProperty(API_URL_PROPERTY, server.baseUrl + "retired/")
        signIn()
        launch()
        waitFor("balance and transactions errors") { ShadowToast.shownToastCount() == 2 }
        val switch = view<Switch>(R.id.switchLock)
        switch.isChecked = true
        idle()
        clickInDialog(R.id.tvYes)
        waitFor("toast") { ShadowToast.shownToastCount() == 3 }
        assertEquals(string(R.string.api_error_server), ShadowToast.getTextOfLatestToast())
        assertFalse(switch.isChecked)
    }

    @Test
    fun leavingTheScreenBeforeTheLockAnswersOpensNoDialog() {
        launchSignedIn()
        click(R.id.llActionLockCard)
        synchronized(server) { // the answer waits until the screen is left
            clickInDialog(R.id.tvYes)
            click(R.id.btnActivity)
        }
        // About half a second of looper time lets the late answer arrive; since the screen is
        // gone, no dialog may open.
        repeat(50) { Thread.sleep(10); idle() }
        assertFalse(dialogShown)
    }

    @Test
    fun callNowAsksForThePermissionThenCalls() {
        // This account's card is held, so the lock row goes straight to the customer service
        // dialog.
        signIn(CARLA)
        launch()
        waitFor("balance") { text(R.id.tvBalance).isNotEmpty() }
        click(R.id.llActionLockCard)
        clickInDialog(R.id.tvCallNow)
        // Before the permission is granted, the first tap only asks for CALL_PHONE with request
        // code 1001. After granting, a second tap starts the ACTION_CALL intent.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1001, request.requestCode)
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions.single())

        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        clickInDialog(R.id.tvCallNow)
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+18005550100", call.data.toString())
    }

    @Test
    fun loadCardShowsTheTourUntilItIsSeen() {
        launchSignedIn()
        click(R.id.ivLoadCard)
        assertEquals(R.id.walletToCardFragment, currentDestination)
        clickInDialog(R.id.btnHowItWorks)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llTakeMeToMyWallet)!!.visibility)
        clickInDialog(R.id.btnTakeMeToMyWallet)
        assertFalse(dialogShown)
        // A separate SessionManager must see the flag that the tour set.
        assertTrue(SessionManager(activity).isTourLoadCardSeen)

        back()
        click(R.id.ivLoadCard)
        assertEquals(R.id.walletToCardFragment, currentDestination)
        // Once the tour is seen it no longer opens on load card, but ivTourInfo still opens its
        // How it works view.
        assertFalse(dialogShown)
        back()
        click(R.id.ivTourInfo)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llHowItWorks)!!.visibility)
    }

    @Test
    fun appTourShowsOnTheFirstViewOnlyAndStepsThroughTheWallet() {
        AppConfig.isShowAppTour = true
        launchSignedIn()
        // Step and button ids are numbered, so they are looked up by name at run time.
        val step = { n: Int -> dialog.findViewById<View>(activity.resources.getIdentifier("llAppTour$n", "id", activity.packageName))!!.visibility == View.VISIBLE }
        val tap = { name: String -> clickInDialog(activity.resources.getIdentifier(name, "id", activity.packageName)) }
        assertTrue(step(1))
        tap("llNextStep1"); tap("llPreviousStep2")
        assertTrue(step(1) && !step(2))
        // Next from steps 1 to 5 reaches step 6, and Previous from 6 goes back to 5.
        for (n in 1..5) tap("llNextStep$n")
        assertTrue(step(6) && !step(3))
        tap("llPreviousStep6")
        assertTrue(step(5) && !step(6))
        tap("tvExitStep5")
        // Exiting closes the tour and clears AppConfig.isShowAppTour, so returning to the screen
        // must not show it again.
        assertFalse(dialogShown || AppConfig.isShowAppTour)

        click(R.id.btnActivity)
        back()
        assertFalse(dialogShown)
    }
}
