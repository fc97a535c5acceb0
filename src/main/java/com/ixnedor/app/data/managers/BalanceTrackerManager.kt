package com.ixnedor.app.data.managers

/**
 * The balance tracker; this build has it off (BuildConfig.IS_TC_BALANCE_TRACKER), so it holds nothing.
 */
class BalanceTrackerManager
