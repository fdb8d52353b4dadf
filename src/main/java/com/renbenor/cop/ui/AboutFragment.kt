/*
 * Shows the app's about screen by inflating fragment_about and giving its two text views the
 * typeface held by the hosting MainActivity. The host reference is stored in onAttach and then
 * dereferenced with !! in onCreateView, so this works only because the fragment lifecycle attaches
 * before it creates the view. newInstance writes two strings into the arguments bundle, and
 * onCreate copies them back into fields.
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
 * These bundle keys are shared by the writer (newInstance) and the reader (onCreate); renaming
 * only one side leaves param1 and param2 null.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AboutFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * This is set in onAttach; onCreateView asserts it is non-null, so the view must not be built
     * before the fragment is attached.
     */
    var mMainActivity: MainActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_about, container, false)

        val textViewA1 = view.findViewById<TextView>(R.id.a1)
        textViewA1.typeface = mMainActivity!!.typeface

        val textViewA2 = view.findViewById<TextView>(R.id.a2)
        textViewA2.typeface = mMainActivity!!.typeface

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must be a MainActivity, or this cast throws ClassCastException
        // during attach.
        mMainActivity = context as MainActivity
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AboutFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                AboutFragment().apply {
                    // Arguments set before attachment are kept across recreation, so onCreate
                    // reads the same values again after a restore.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
