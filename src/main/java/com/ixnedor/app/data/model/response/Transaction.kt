/*
 * One history entry, used by both history replies and usable as a ListElement.
 */
package com.ixnedor.app.data.model.response

import com.ixnedor.app.ui.main.model.ListElement

class Transaction(
    /** yyyy-MM-dd */
    val date: String = "",
    val merchant: String = "",
    val transactionName: String = "",
    val amount: Double = 0.0
) : ListElement
