/*
 * Waits until both the balance and at least one transaction row are on screen. It then walks the
 * visible view tree printing its texts and draws the window into a PNG under target.
 */
package com.ixnedor.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the stand-in card server, sign-in as Anna, then the launcher
 * activity; prints what the account screen shows and saves its picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {

    @Test
    fun start() {
        // The email system property picks the account; without it the default account signs in.
        signIn(System.getProperty("email") ?: ANNA)
        launch()
        waitFor("balance and transactions") {
            text(R.id.tvBalance).isNotEmpty() && view<ViewGroup>(R.id.rvTransactions).childCount > 0
        }
        println("Account screen:")
        printTexts(activity.window.decorView)

        val root = activity.window.decorView
        // NATIVE graphics mode makes this draw real pixels, and the bitmap takes the window's
        // laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/account-screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to $file")
    }

    private fun printTexts(view: View) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
