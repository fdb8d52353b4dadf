/*
 * Shows a list of Church items in a RecyclerView: each row is inflated from church_item and handed
 * to a ChurchViewHolder together with both listeners, and binding passes the Church at that row's
 * position to the holder.
 */
package com.renbenor.cop.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renbenor.cop.R
import com.renbenor.cop.model.Church
import com.renbenor.cop.viewHolder.ChurchViewHolder

import java.util.ArrayList

class ChurchAdapter(private val mChurchs: ArrayList<Church>, private val listener: OnItemClickListener, private val menulistener: OnItemMenuClickListener) : RecyclerView.Adapter<ChurchViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChurchViewHolder {
        // create a new view
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.church_item, parent, false)
        return ChurchViewHolder(v, listener, menulistener)
    }


    override fun onBindViewHolder(holder: ChurchViewHolder, position: Int) {
        holder.bind(mChurchs[position])
    }

    override fun getItemCount(): Int {
        return mChurchs.size
    }

    interface OnItemClickListener {
        fun onItemClick(item: Church)
    }

    interface OnItemMenuClickListener {
        fun onItemMenuClick(item: Church)
    }
}
