/*
 * Turns the API's transactions for a period into list rows, with a month header above each group.
 */
package com.ixnedor.app.ui.main.vm

import com.ixnedor.app.BuildConfig
import com.ixnedor.app.data.managers.ApiManager
import com.ixnedor.app.ui.main.model.ListElement
import com.ixnedor.app.ui.main.model.ListHeader
import io.reactivex.Observable
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class ActivityTransactionsViewModel(private val apiManager: ApiManager) {

    /** The transactions of the period, newest first, under a header for each month. */
    fun getTransactions(startDate: DateTime, endDate: DateTime): Observable<List<ListElement>> =
        apiManager.getTransactions(BuildConfig.APP_CLIENT_ID, startDate, endDate).map { response ->
            val monthFormat = DateTimeFormat.forPattern("MMMM yyyy")
            val items = ArrayList<ListElement>()
            // groupBy keeps months in the order it first meets them, so after the newest-first
            // sort the headers also run newest first: two rows from one month and one row from the
            // month before give header, row, row, header, row.
            response.transList.sortedByDescending { it.date }
                .groupBy { monthFormat.print(LocalDate.parse(it.date)) }
                .forEach { (month, transactions) ->
                    items.add(ListHeader(month))
                    items.addAll(transactions)
                }
            items
        }
}
