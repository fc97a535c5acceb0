/*
 * Binds a mixed list of ListHeader rows and transactions into two row layouts, chosen per position
 * by getItemViewType. setData swaps the whole list and redraws every row. A transaction row shows
 * the merchant's first letter on a colour from the caller's array, then the merchant, the date and
 * transaction name, and the amount as FormatUtils formats it.
 */
package com.ixnedor.app.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnedor.app.R
import com.ixnedor.app.common.util.FormatUtils
import com.ixnedor.app.data.model.response.Transaction
import com.ixnedor.app.ui.main.model.ListElement
import com.ixnedor.app.ui.main.model.ListHeader

/**
 * Month headers and transactions; each merchant's initial sits on one of [colors], picked by its name.
 */
class RecentTransactionAdapter(
    private val context: Context,
    private var items: List<ListElement>,
    private val colors: IntArray
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setData(items: List<ListElement>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Anything that is not a ListHeader gets the transaction layout.
     */
    override fun getItemViewType(position: Int) = if (items[position] is ListHeader) TYPE_HEADER else TYPE_TRANSACTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_HEADER)
            HeaderViewHolder(inflater.inflate(R.layout.item_transaction_header, parent, false))
        else
            TransactionViewHolder(inflater.inflate(R.layout.item_transaction, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is HeaderViewHolder && item is ListHeader) {
            holder.tvTitle.text = item.title
        } else if (holder is TransactionViewHolder && item is Transaction) {
            holder.tvInitial.text = item.merchant.take(1).uppercase()
            // floorMod keeps the index in range when hashCode is negative: a hash of -7 with five
            // colours gives 3, where % would give -2. An empty merchant hashes to 0 and takes
            // colors[0]. colors must not be empty, since floorMod by zero throws.
            holder.tvInitial.setBackgroundColor(colors[Math.floorMod(item.merchant.hashCode(), colors.size)])
            holder.tvMerchant.text = item.merchant
            holder.tvDate.text = String.format("%s  %s", item.date, item.transactionName)
            holder.tvAmount.text = FormatUtils.getFormattedAmount(item.amount)
        }
    }

    override fun getItemCount() = items.size

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    }

    class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvInitial: TextView = view.findViewById(R.id.tvInitial)
        val tvMerchant: TextView = view.findViewById(R.id.tvMerchant)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val tvAmount: TextView = view.findViewById(R.id.tvAmount)
    }

    companion object {
        /**
         * AccountTest counts rows of type 0 as month headers, so these values matter outside this
         * class.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_TRANSACTION = 1
    }
}
