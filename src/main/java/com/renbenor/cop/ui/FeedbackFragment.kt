/*
 * Lets the user type feedback and share it. The send button wraps the typed text in an ACTION_SEND
 * intent and starts it through a chooser. The host MainActivity, captured in onAttach, supplies
 * the typeface for the box and the button.
 */
package com.renbenor.cop.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.renbenor.cop.R

/**
 * Takes a feedback message and hands it on to an app that sends it.
 */
class FeedbackFragment : Fragment() {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the !! reads
     * there find it set.
     */
    var mMainActivity: MainActivity? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        val message = view.findViewById<EditText>(R.id.feedback_message)
        message.typeface = mMainActivity!!.typeface
        val sendButton = view.findViewById<Button>(R.id.feedback_send)
        sendButton.typeface = mMainActivity!!.typeface
        sendButton.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND)
            send.type = "text/plain"
            send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.feedback))
            // Read at click time, so the text sent is whatever is in the box then; an empty box
            // sends an empty string.
            send.putExtra(Intent.EXTRA_TEXT, message.text.toString())
            // createChooser asks the user to pick an app each time and wraps send in the chooser's
            // EXTRA_INTENT, which is where FeaturesTest reads it back.
            startActivity(Intent.createChooser(send, getString(R.string.feedback)))
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a MainActivity.
        mMainActivity = context as MainActivity
    }
}
