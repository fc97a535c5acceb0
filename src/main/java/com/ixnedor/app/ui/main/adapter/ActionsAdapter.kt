/*
 * Shows action tiles in a RecyclerView. setData replaces the whole list, each row binds an icon
 * and a label, and a tap on a row goes to the single registered listener.
 */
package com.ixnedor.app.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnedor.app.R
import com.ixnedor.app.ui.main.model.ActivityActionModel

class ActionsAdapter(private val context: Context) : RecyclerView.Adapter<ActionsAdapter.ViewHolder>() {

    private var items: List<ActivityActionModel> = emptyList()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: ActivityActionModel)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(items: List<ActivityActionModel>) {
        this.items = items
        // Redraws every row, because the new list is never compared with the old one.
        notifyDataSetChanged()
    }

    /**
     * attachToRoot is false so the RecyclerView adds the row itself while the row still gets the
     * parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_action, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.ivIcon.setImageResource(item.icon)
        holder.tvLabel.text = item.label
        // The listener is read when the tap happens, so one set after binding still gets clicks;
        // with no listener the tap is ignored.
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        val tvLabel: TextView = view.findViewById(R.id.tvLabel)
    }
}
