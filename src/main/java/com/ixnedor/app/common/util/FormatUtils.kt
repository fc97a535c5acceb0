/*
 * Formats dates as abbreviated month, two-digit day and year, and amounts with grouping and two
 * decimals, so 1234.5 gives "1,234.50".
 */
package com.ixnedor.app.common.util

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtils {

    fun formatDateToString(date: Date): String = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(date)

    fun getFormattedAmount(amount: Double): String = DecimalFormat("#,##0.00").format(amount)
}
