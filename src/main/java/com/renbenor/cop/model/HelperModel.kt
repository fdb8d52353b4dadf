/*
 * Queries stored churches near a point.
 */
package com.renbenor.cop.model

import com.orm.SugarRecord

open class HelperModel {

    companion object {

        fun GetChurchesAroundMe(mLongitude: Double, mLatitude: Double): List<Church>? {
            val mRanged = 0.045
            // Keeps only rows strictly within 0.045 of both coordinates, a square box; e.g.
            // longitude 1.0 gives bounds 0.955 to 1.045.
            return SugarRecord.find(Church::class.java, "longitude > ? and longitude < ? and latitude > ? and latitude < ?", (mLongitude - mRanged).toString(),
                    (mLongitude + mRanged).toString(), (mLatitude - mRanged).toString(), (mLatitude + mRanged).toString())


        }
    }
}
