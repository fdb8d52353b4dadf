/*
 * Base for API responses carrying a Comment and a Status; isError is true only when Status equals
 * "Error".
 */
package com.renbenor.cop.api.responses

import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class BaseAPIResponse {

    var Comment: String? = null
        private set

    var Status: String? = null
        private set

    fun isError(): Boolean {
        return Status == "Error"
    }

    fun toJSONString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    @Throws(JSONException::class)
    fun toJSONArray(): JSONArray {
        val gson = Gson()
        // Wraps the serialised object as the only element of a new JSONArray; parsing into
        // JSONObject can throw JSONException.
        return JSONArray().put(JSONObject(gson.toJson(this)))
    }

}
