/*
 * Gives each test a fresh card server, points the app at it, and offers helpers that launch
 * MainActivity, pump the main looper, read views, click and read navigation state. startServer
 * runs before each test; stopServer runs after it and also stops Koin. Tests call signIn before
 * launch when they need a session, since the activity starts with whatever the session holds.
 */
package com.ixnedor.app

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ixnedor.app.common.base.AppConfig
import com.ixnedor.app.data.managers.SessionManager
import com.ixnedor.app.di.API_URL_PROPERTY
import com.ixnedor.app.ui.main.view.MainActivity
import com.ixnedor.stubs.CardServer
import com.ixnedor.stubs.SignInStandIn
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Runs the app under Robolectric against the stand-in card server, signed in as Anna by default. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    lateinit var server: CardServer
    lateinit var controller: ActivityController<MainActivity>

    val activity: MainActivity get() = controller.get()
    /**
     * Looked up in Koin on each read, so it follows the current test's context.
     */
    val session: SessionManager get() = GlobalContext.get().get()

    @Before
    fun startServer() {
        server = CardServer().start()
        // Set before any launch. A test may set it again, as AccountTest does, as long as it does
        // so before launching.
        System.setProperty(API_URL_PROPERTY, server.baseUrl)
        // The app tour stays off unless a test turns it on.
        AppConfig.isShowAppTour = false
    }

    @After
    fun stopServer() {
        server.stop()
        stopKoin()
    }

    fun signIn(email: String = ANNA) = SignInStandIn.signIn(session, server, email)

    fun launch(): MainActivity {
        // setup() drives the activity through create, start and resume; idle() then runs whatever
        // those steps posted.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    /** Lets the main looper run until [done] holds (work on Schedulers.io() comes back through it). */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        // Gives up after ten seconds with an IllegalStateException naming what was awaited,
        // polling every 10 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            idle()
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun text(id: Int) = view<android.widget.TextView>(id).text.toString()

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * Throws if the latest dialog is not an AlertDialog or if no dialog has been shown.
     */
    val dialog: AlertDialog get() = ShadowDialog.getLatestDialog() as AlertDialog

    fun clickInDialog(id: Int) {
        dialog.findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * The primary navigation fragment is the NavHostFragment that MainActivity installs as
     * primary.
     */
    private val navController get() = NavHostFragment.findNavController(activity.supportFragmentManager.primaryNavigationFragment!!)

    val currentDestination get() = navController.currentDestination!!.id

    val currentArguments get() = navController.currentBackStackEntry!!.arguments

    /** The screen the navigation host shows. */
    val shownFragment get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    fun back() {
        activity.onBackPressed()
        idle()
    }

    companion object {
        const val ANNA = "anna.berg@example.com"
        const val BEN = "ben.costa@example.com"
        const val CARLA = "carla.diaz@example.com"
    }
}
