/*
 * Calls ApiManager directly against the card server. It checks the answers, the server's state
 * after each call, what is kept in the session, when cached data is served, and how failures map
 * to ApiException reasons. Helpers subscribe with a TestObserver and pump the main looper until
 * the call completes or fails.
 */
package com.ixnedor.app

import com.ixnedor.app.data.api.ApiException
import com.ixnedor.app.data.managers.ApiManager
import com.ixnedor.stubs.CardServer
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.time.LocalDate

class ApiManagerTest : AppTestBase() {

    private val api: ApiManager get() = GlobalContext.get().get()

    /**
     * Waits until the observer has completed or failed, so empty completions pass too.
     */
    private fun <T> run(o: Observable<T>): TestObserver<T> =
        o.test().also { t -> waitFor("answer") { t.completions() + t.errorCount() > 0 } }

    /**
     * single() throws unless exactly one value arrived.
     */
    private fun <T> value(o: Observable<T>): T = run(o).assertNoErrors().values().single()

    /**
     * Runs f on the card with that email under the server's lock; first() throws if no card has
     * that email.
     */
    private fun <R> card(email: String, f: CardServer.Card.() -> R): R =
        synchronized(server) { server.cards.first { it.email == email }.f() }

    /**
     * ISO dates of today minus each count, in the order given: daysAgo(0, 2) is today, then two
     * days ago.
     */
    private fun daysAgo(vararg days: Long) = days.map { LocalDate.now().minusDays(it).toString() }

    private fun reason(o: Observable<*>) = (run(o).errors().single() as ApiException).reason

    /**
     * now is set once per test instance, so all windows in a test share the same end.
     */
    private val now = DateTime.now()
    private val sixMonthsAgo = now.minusMonths(6)

    @Test
    fun balanceIsFetchedOnceThenServedFromTheSessionUntilRefresh() {
        signIn()
        assertEquals(250.75, value(api.getBalance("52")).balance, 0.0)
        assertEquals(250.75, session.balanceInfo!!.balance, 0.0)
        card(ANNA) { balance = 99.0 }
        // The server now holds 99.0, but the session still answers 250.75 until refresh = true
        // fetches again.
        assertEquals(250.75, value(api.getBalance("52")).balance, 0.0)
        assertEquals(99.0, value(api.getBalance("52", refresh = true)).balance, 0.0)
        assertEquals(99.0, session.balanceInfo!!.balance, 0.0)
    }

    @Test
    fun transactionsAreCachedForTheSameDatesAndFetchedForOthers() {
        signIn()
        val inWindow = daysAgo(2, 9, 21, 40, 75, 110, 150)
        assertEquals(inWindow, value(api.getTransactions("52", sixMonthsAgo, now)).transList.map { it.date })
        card(ANNA) { transactions += CardServer.Entry(LocalDate.now().toString(), "Shop", "Purchase", -1.0) }
        assertEquals(inWindow, value(api.getTransactions("52", sixMonthsAgo, now)).transList.map { it.date })
        // A new date range is fetched: today's new entry appears, and the entries from 110 and 150
        // days ago fall outside the three months.
        assertEquals(daysAgo(0, 2, 9, 21, 40, 75),
            value(api.getTransactions("52", now.minusMonths(3), now)).transList.map { it.date })
    }

    @Test
    fun balanceAndTransactionsCompleteEmptyWithoutAToken() {
        // Without a token both calls complete with no value and no error, and nothing is stored.
        run(api.getBalance("52")).assertNoErrors().assertNoValues().assertComplete()
        run(api.getTransactions("52", sixMonthsAgo, now)).assertNoErrors().assertNoValues().assertComplete()
        assertNull(session.balanceInfo)
    }

    @Test
    fun suspendCardPutsTheCardOnHold() {
        signIn()
        assertTrue(value(api.suspendCard("52")).asJsonObject["success"].asBoolean)
        assertEquals("Hold", card(ANNA) { status })
    }

    @Test
    fun forgotPasswordAsksTheServerForAReset() {
        assertTrue(value(api.forgotPassword("tok-anna-0001"))!!.success)
        assertEquals(1, card(ANNA) { passwordResetRequests })
    }

    @Test
    fun forgotPasswordWithAnUnknownTokenCompletesEmpty() {
        // An unknown token completes empty, and no card's reset counter moves.
        run(api.forgotPassword("tok-nobody")).assertNoErrors().assertNoValues().assertComplete()
        assertTrue(synchronized(server) { server.cards.all { it.passwordResetRequests == 0 } })
    }

    @Test
    fun card2cardMovesMoneyToTheOtherCard() {
        signIn()
        // 50.25 moves from the signed-in card (250.75 to 200.50) to the other card (80.0 to
        // 130.25). The answer carries the sender's new balance.
        val answer = value(api.card2card("5100987698769876", "Costa", "1234", "50.25"))
        assertTrue(answer.message, answer.success)
        assertEquals(200.50, card(ANNA) { balance }, 0.001)
        assertEquals(130.25, card(BEN) { balance }, 0.001)
        assertEquals(200.50, answer.balance, 0.001)
    }

    @Test
    fun card2cardWithAWrongPinIsRefused() {
        signIn()
        // PIN 0000 is refused, and both balances stay as they were.
        assertFalse(value(api.card2card("5100987698769876", "Costa", "0000", "50.25")).success)
        assertEquals(250.75, card(ANNA) { balance }, 0.0)
        assertEquals(80.0, card(BEN) { balance }, 0.0)
    }

    @Test
    fun checkVersionAnswersTheLatestVersion() {
        val answer = value(api.checkVersion("52")).asJsonObject
        assertEquals(server.appVersions.getValue("52").latest, answer["latestVersion"].asString)
    }

    @Test
    fun updateDeviceRecordsThisDevicesToken() {
        signIn()
        val answer = value(api.updateDevice("52"))
        assertTrue(answer.deviceToken.isNotEmpty())
        assertEquals(answer.deviceToken, card(ANNA) { deviceToken })
    }

    @Test
    fun updateDeviceWhenSignedOutAnswersEmptyAndRecordsNothing() {
        val answer = value(api.updateDevice("52"))
        // When signed out, every field of the answer is empty and no card gets a device token.
        assertEquals(listOf("", "", ""), listOf(answer.status, answer.message, answer.deviceToken))
        assertTrue(synchronized(server) { server.cards.all { it.deviceToken.isEmpty() } })
    }

    @Test
    fun pointsHistoryIsCachedForTheSameDatesAndFetchedForOthers() {
        signIn()
        val inWindow = daysAgo(5, 30, 90, 160)
        assertEquals(inWindow, value(api.getPointsHistory(sixMonthsAgo, now)).transList.map { it.date })
        card(ANNA) { pointsHistory += CardServer.Entry(LocalDate.now().toString(), "Shop", "Points earned", 10.0) }
        assertEquals(inWindow, value(api.getPointsHistory(sixMonthsAgo, now)).transList.map { it.date })
        // The two-month window drops the entries from 90 and 160 days ago and picks up today's new
        // entry.
        assertEquals(daysAgo(0, 5, 30), value(api.getPointsHistory(now.minusMonths(2), now)).transList.map { it.date })
    }

    @Test
    fun points2CardTurnsPointsIntoBalanceWithAndWithoutPin() {
        signIn()
        // 500 points add 5.00 and 300 points add 3.00, with or without a PIN: points go to 1000
        // then 700, and the balance to 255.75 then 258.75.
        assertTrue(value(api.points2Card("1234", 500.0)).success)
        assertEquals(1000 to 255.75, card(ANNA) { points to balance })
        val answer = value(api.points2Card("", 300.0))
        assertTrue(answer.success)
        assertEquals(700 to 258.75, card(ANNA) { points to balance })
        assertEquals(700 to 258.75, answer.point to answer.balance)
    }

    @Test
    fun anUnknownTokenIsUnauthorized() {
        signIn()
        session.token = "tok-nobody"
        assertEquals(ApiException.Reason.UNAUTHORIZED, reason(api.getBalance("52")))
    }

    @Test
    fun aServerThatIsDownIsANetworkError() {
        signIn()
        server.stop()
        assertEquals(ApiException.Reason.NETWORK_ERROR, reason(api.getTransactions("52", sixMonthsAgo, now)))
    }

    @Test
    fun aServerOutOfServiceIsAServerError() {
        signIn()
        server.outOfService = true
        assertEquals(ApiException.Reason.SERVER_ERROR, reason(api.suspendCard("52")))
    }
}
