/*
 * Shows the details of one church passed in by the launching Intent. The title comes from the
 * Parcelable "church" extra, while the four value labels come from separate string extras:
 * "Region", "CH_Class", "District" and "Area". All caption and value TextViews and the button get
 * the typeface inherited from the base activity. The button sends the same church on to
 * MainActivity under the same "church" key.
 */
package com.renbenor.cop.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.TextView

import com.renbenor.cop.R
import com.renbenor.cop.model.Church

class TheChurchActivity : BaseActivity() {
    private val TAG = "Album Activity"
    /**
     * Set from the "church" extra in onCreate and read again later by the button's click listener.
     */
    var mChurch: Church? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_the_church)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        mChurch = intent.getParcelableExtra("church")
        val disRegion = intent.getStringExtra("Region")
        val disAssembly = intent.getStringExtra("CH_Class")
        val disDistrict = intent.getStringExtra("District")
        val disArea = intent.getStringExtra("Area")
        // The !! throws if the Intent had no "church" extra, so any caller starting this screen
        // must supply one.
        title = mChurch!!.Name
        val regionTextView = findViewById<TextView>(R.id.txt_region)
        regionTextView.typeface = typeface
        val assemblyTextView = findViewById<TextView>(R.id.txt_assembly)
        assemblyTextView.typeface = typeface
        val districtTextView = findViewById<TextView>(R.id.txt_district)
        districtTextView.typeface = typeface
        val areaTextView = findViewById<TextView>(R.id.txt_area)
        areaTextView.typeface = typeface

        val areaName = findViewById<TextView>(R.id.area)
        areaName.typeface = typeface
        val assembly = findViewById<TextView>(R.id.assembly)
        assembly.typeface = typeface
        val district = findViewById<TextView>(R.id.district)
        district.typeface = typeface
        val region = findViewById<TextView>(R.id.region)
        region.typeface = typeface

        // These values come from the string extras, not from mChurch. A missing extra yields null,
        // which shows as empty text.
        region.text = disRegion
        assembly.text = disAssembly
        district.text = disDistrict
        areaName.text = disArea
        val seeOnmapButton = findViewById<Button>(R.id.seeOnMap)
        seeOnmapButton.typeface = typeface
        seeOnmapButton.setOnClickListener {
            val intent = Intent(this@TheChurchActivity, MainActivity::class.java)
            // The cast picks the Parcelable overload of putExtra, so MainActivity can read the
            // church back with the same "church" key.
            intent.putExtra("church", mChurch as Parcelable)
            startActivity(intent)
        }
    }

}
