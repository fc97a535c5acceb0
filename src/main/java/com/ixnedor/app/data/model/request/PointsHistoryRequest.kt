/*
 * Date-range body for points history, with both dates sent as strings.
 */
package com.ixnedor.app.data.model.request

class PointsHistoryRequest(val startDate: String, val endDate: String)
