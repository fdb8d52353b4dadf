/*
 * Church is both a Sugar ORM row and a Parcelable, so the same object is parsed from the API
 * response, stored locally and passed between Android components. GetChurches fetches the list,
 * replaces the stored table with it and then notifies the caller. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.renbenor.cop.model

import android.os.Parcel
import android.os.Parcelable

import com.renbenor.cop.api.COPAPIAdapter
import com.renbenor.cop.ui.ApiCallContract
import com.renbenor.cop.ui.BaseActivity
import com.orm.SugarRecord

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

open class Church() : SugarRecord(), Parcelable {


    private val TAG = "Church"

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other would fill the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        FID = parcel.readValue(Int::class.java.classLoader) as? Int
        Name = parcel.readString()
        Region = parcel.readString()
        Area = parcel.readString()
        District = parcel.readString()
        CH_Class = parcel.readString()
        Longitude = parcel.readValue(Double::class.java.classLoader) as? Double
        Latitude = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    var FID: Int? = null
    var Name: String? = null
    var Region: String? = null
    var Area: String? = null
    var District: String? = null
    var CH_Class: String? = null
    var Longitude: Double? = null
    var Latitude: Double? = null

    /**
     * On success, replaces every stored Church with the response and then calls SetUpData. An
     * error is handed to the activity's handleError when the caller is a BaseActivity.
     */
    fun GetChurches(mActivity: ApiCallContract) {

        // Results arrive on the main thread, so the database writes in onNext and the SetUpData
        // call both run there.
        COPAPIAdapter.createAdapter()
                .getData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<Church>>() {
                    override fun onNext(churchResponse: List<Church>) {
                        // replace the stored churches with the fresh response
                        SugarRecord.deleteAll(Church::class.java)

                        for (cChurch in churchResponse) {
                            cChurch.save()
                        }

                        mActivity.SetUpData()

                    }

                    override fun onCompleted() {
                    }

                    // On an error the stored rows stay as they were and SetUpData is not called.
                    override fun onError(e: Throwable) {
                        (mActivity as? BaseActivity)?.handleError(e)
                    }
                })

    }

    /**
     * writeValue is used for the nullable numbers so a null is written and read back as null
     * rather than zero.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(FID)
        parcel.writeString(Name)
        parcel.writeString(Region)
        parcel.writeString(Area)
        parcel.writeString(District)
        parcel.writeString(CH_Class)
        parcel.writeValue(Longitude)
        parcel.writeValue(Latitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery finds it when it rebuilds a Church from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Church> {
        override fun createFromParcel(parcel: Parcel): Church {
            return Church(parcel)
        }

        override fun newArray(size: Int): Array<Church?> {
            return arrayOfNulls(size)
        }
    }
}
