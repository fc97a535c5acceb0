/*
 * Points history reply; built without arguments it holds the empty list SessionManager.clear
 * resets to.
 */
package com.ixnedor.app.data.model.response

class PointsHistoryResponse(val transList: List<Transaction> = emptyList())
