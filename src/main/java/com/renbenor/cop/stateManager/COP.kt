/*
 * Static accessors that rebuild the church list from the database on every read. churches parses
 * the JSON text of the first ChurchSugar row, while churchs lists the Church table directly.
 */
package com.renbenor.cop.stateManager

import android.util.Log

import com.renbenor.cop.model.Church
import com.renbenor.cop.model.ChurchSugar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orm.SugarRecord

class COP {

    companion object {

        var churches: ArrayList<Church>? = null
            get() {
                val gson = Gson()

                val mReturn: ArrayList<ChurchSugar> = SugarRecord.listAll(ChurchSugar::class.java) as ArrayList
                if (!mReturn.isEmpty()) {
                    // Only the first row is used, and any later ChurchSugar rows are ignored.
                    val mFields: ChurchSugar = mReturn[0]
                    Log.d("Play africa Static", "Church String  " + mFields.fields)

                    return gson.fromJson(mFields.fields,
                            object : TypeToken<ArrayList<Church>>() {}.type)

                }

                // An empty table gives null rather than an empty list, so callers must check for
                // null; churchs behaves the same way.
                return null
            }

        var churchs: ArrayList<Church>? = null
            get() {
                val mReturn: ArrayList<Church> = SugarRecord.listAll(Church::class.java) as ArrayList
                if (!mReturn.isEmpty()) {
                    Log.d("COP Static", "Church String  " + mReturn.size)

                    return mReturn

                }

                return null
            }

    }



}
