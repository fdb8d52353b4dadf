/*
 * Fills the church details dialog from the church given to setMChurch. Its button starts
 * TheChurchActivity with that church as a parcel and its text fields as extras, then dismisses the
 * dialog. The church must be set before the view is created, since onCreateView and the click
 * handler read it with !!, which throws on null.
 */
package com.renbenor.cop.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.renbenor.cop.R
import com.renbenor.cop.model.Church

/**
 * The church details dialog. Its button opens TheChurchActivity for the church.
 */
class ChurchModalFragment : DialogFragment() {

    private var church: Church? = null

    /**
     * BaseActivity reuses one instance, so the church is set before each show.
     */
    fun setMChurch(church: Church) {
        this.church = church
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_church_modal, container, false)
        // The host activity must be a BaseActivity; any other host throws ClassCastException here.
        // Its typeface goes on every label and the button.
        val typeface = (activity as BaseActivity).typeface

        // Pairs each label's view id with the church field it shows, so the one loop below sets
        // text and typeface for all five.
        val texts = mapOf(R.id.modal_name to church!!.Name, R.id.modal_region to church!!.Region,
                R.id.modal_area to church!!.Area, R.id.modal_district to church!!.District,
                R.id.modal_class to church!!.CH_Class)
        for ((id, text) in texts) {
            val textView = view.findViewById<TextView>(id)
            textView.typeface = typeface
            textView.text = text
        }

        val viewButton = view.findViewById<Button>(R.id.modal_view)
        viewButton.typeface = typeface
        viewButton.setOnClickListener {
            // TheChurchActivity reads the church and these string extras.
            val intent = Intent(activity, TheChurchActivity::class.java)
            // The cast picks the Parcelable overload of putExtra; RulesTest round-trips a Church
            // through writeToParcel and CREATOR.
            intent.putExtra("church", church as Parcelable)
            intent.putExtra("Name", church!!.Name)
            intent.putExtra("Region", church!!.Region)
            intent.putExtra("CH_Class", church!!.CH_Class)
            intent.putExtra("District", church!!.District)
            intent.putExtra("Area", church!!.Area)
            startActivity(intent)
            // Dismissed after the start call, so the dialog is gone when the user comes back from
            // the church screen.
            dismiss()
        }
        return view
    }
}
