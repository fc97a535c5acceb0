/*
 * Transaction-history body with its start and end dates as strings.
 */
package com.ixnedor.app.data.model.request

class TransactionsRequest(val startDate: String, val endDate: String)
