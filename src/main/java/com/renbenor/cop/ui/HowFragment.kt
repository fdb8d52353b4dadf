/*
 * Shows the how-to-use text in the host MainActivity's typeface. The activity is captured in
 * onAttach, which runs before onCreateView reads it with !!.
 */
package com.renbenor.cop.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renbenor.cop.R

/**
 * Shows how to use the app.
 */
class HowFragment : Fragment() {

    var mMainActivity: MainActivity? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_how, container, false)
        // The words are left as the layout gives them; FeaturesTest expects them to equal the
        // how_text string.
        view.findViewById<TextView>(R.id.how_text).typeface = mMainActivity!!.typeface
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a MainActivity.
        mMainActivity = context as MainActivity
    }
}
