/*
 * Transaction history reply; the no-argument form holds an empty list.
 */
package com.ixnedor.app.data.model.response

class TransactionsResponse(val transList: List<Transaction> = emptyList())
