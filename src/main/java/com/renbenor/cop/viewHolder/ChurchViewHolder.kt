/*
 * Holds the five TextViews of one church row. They are looked up once at construction and given
 * the inherited typeface, so bind only has to set text. bind copies the church's name, region,
 * area, district and CH_Class into those views. It also makes a click anywhere on the row report
 * that church to the item listener.
 */
package com.renbenor.cop.viewHolder

import android.view.View
import android.widget.TextView

import com.renbenor.cop.R
import com.renbenor.cop.adapter.ChurchAdapter
import com.renbenor.cop.model.Church

open class ChurchViewHolder(itemView: View, listener: ChurchAdapter.OnItemClickListener, menulistener: ChurchAdapter.OnItemMenuClickListener) : BaseViewHolder(itemView) {
    var church_name: TextView?=null
    var church_region: TextView?=null
    var church_area: TextView?=null
    var church_district: TextView?=null
    var church_assembly: TextView?=null
    var mView: View? = null
    var mListener: ChurchAdapter.OnItemClickListener? = null

    var menuListener: ChurchAdapter.OnItemMenuClickListener? =null

    init {
        // Each cast throws if the row layout lacks that id, so the layout must contain all five
        // views.
        church_name = itemView.findViewById(R.id.church_name) as TextView
        church_region = itemView.findViewById(R.id.church_region) as TextView
        church_area = itemView.findViewById(R.id.church_area) as TextView
        church_district = itemView.findViewById(R.id.church_district) as TextView
        church_assembly = itemView.findViewById(R.id.church_assembly) as TextView
        mView = itemView
        mListener = listener
        menuListener = menulistener
        church_name!!.typeface = typeface
        church_region!!.typeface = typeface
        church_area!!.typeface = typeface
        church_district!!.typeface = typeface
        church_assembly!!.typeface = typeface
    }

    /**
     * This can run again whenever the row is reused. Each call replaces the click listener, so a
     * click always reports the church bound most recently.
     */
    fun bind(church: Church) {
        church_name!!.text = church.Name
        church_region!!.text = church.Region
        church_area!!.text = church.Area
        church_district!!.text = church.District
        church_assembly!!.text = church.CH_Class

        // The !! cannot fail here, because init copies mListener from a non-null constructor
        // parameter.
        mView!!.setOnClickListener { mListener!!.onItemClick(church) }
    }
}
