/*
 * Shows a list of offers as images in a RecyclerView and passes taps back to the caller. setData
 * swaps in a new list and redraws every row. Each bound row shows its item's image and, on a tap,
 * hands that item to whichever OnItemClickListener is set at tap time, or to nobody if none is
 * set.
 */
package com.ixnedor.app.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixnedor.app.R
import com.ixnedor.app.data.model.response.MyOfferResponseModel

class MyOfferAdapter(private val context: Context) : RecyclerView.Adapter<MyOfferAdapter.ViewHolder>() {

    private var items: List<MyOfferResponseModel> = emptyList()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: MyOfferResponseModel)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(items: List<MyOfferResponseModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_offer, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // item.image is taken as a drawable resource id.
        holder.ivImage.setImageResource(item.image)
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById(R.id.ivImage)
    }
}
