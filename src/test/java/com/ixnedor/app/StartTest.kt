package com.ixnedor.app

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTestBase() {

    @Test
    fun opensAtTheAccountScreenFilledFromTheServer() {
        signIn()
        launch()
        waitFor("balance") { text(R.id.tvBalance).isNotEmpty() }
        assertEquals("**** **** **** 1234", text(R.id.tvCardNumber))
        assertEquals("ANNA BERG", text(R.id.tvCardName))
        assertEquals("$250.75", text(R.id.tvBalance))
        assertEquals(View.VISIBLE, view<View>(R.id.rvTransactions).visibility)
    }
}
