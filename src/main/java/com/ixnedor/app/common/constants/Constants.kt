/*
 * Picks currency settings for the market given by the build's client id, and holds the index enums
 * for the action, offer and points menus.
 */
package com.ixnedor.app.common.constants

import com.ixnedor.app.BuildConfig
import com.ixnedor.app.R

class Constants {
    companion object {

        /**
         * Any client id that matches neither market constant gives "CAD".
         */
        fun currencyAvailable(appClientId: String): String = when (appClientId) {
            BuildConfig.AUTO_SWITCH_TO_MARKET_US -> "USD"
            BuildConfig.AUTO_SWITCH_TO_MARKET_EU -> "EUR"
            else -> "CAD"
        }

        /**
         * Only the EU market gets the euro sign; the USD and CAD markets share the dollar string.
         */
        fun currencySymbol(appClientId: String): Int = when (appClientId) {
            BuildConfig.AUTO_SWITCH_TO_MARKET_EU -> R.string.currency_symbol_euro
            else -> R.string.currency_symbol_dollar
        }

        enum class ACTIVITY_ACTIONS_INDEX {
            CARD_TO_CARD, PAY_BILLS, REQUEST_MONEY, FIND_ATM, REDEEM, SEND_MONEY, LOCK_CARD
        }

        enum class MY_OFFERS_INDEX {
            INTRODUCING, PAYBILLS, ATM_LOCATOR
        }

        enum class PointsMenuIndex {
            HISTORY, REDEEM
        }
    }
}
