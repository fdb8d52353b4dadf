/*
 * Reads and writes user profile values, login state and repeat/shuffle flags in the app's private
 * SharedPreferences file. Each getter returns a fixed default when its key was never saved. Each
 * save opens a new editor, puts one value and applies it.
 */
package com.renbenor.cop.stateManager

import android.content.Context
import android.content.SharedPreferences

import com.renbenor.cop.R

class StateManager(context: Context) {


    private val mSharedPreferences: SharedPreferences

    /**
     * Replaced on every save call, so it only ever holds the most recent editor.
     */
    private var mEditor: SharedPreferences.Editor? = null

    companion object {

        private var NAME = "name"
        private var EMAIL = "email"
        private var PICTURE = "picture"
        private val COUNTRY = "country"
        private var REPEAT = "repeat"
        private var SHUFFLE = "shuffle"

        /**
         * These two key names are public; in this class API_KEY is only read, while USER_ID is
         * both read and saved.
         */
        val USER_ID = "X-PA-ID"

        val API_KEY = "X-PA-KEY"

        private var USER_LOGGED_IN = "user_logged_in"

        private val FIRST_USE = "first_user"
    }

    init {
        // The file name comes from the app_name resource, so every StateManager, whatever Context
        // builds it, opens the same file.
        mSharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    }

    fun getApiKey(): String {
        return mSharedPreferences.getString(API_KEY, "")
    }

    fun getName(): String {
        // Defaults to the literal text Name, unlike the other string getters, which default to
        // empty.
        return mSharedPreferences.getString(NAME, "Name")
    }

    fun getPicture(): String {
        return mSharedPreferences.getString(PICTURE, "")
    }

    fun getEmail(): String {
        return mSharedPreferences.getString(EMAIL, "")
    }

    fun getUserId(): String {
        return mSharedPreferences.getString(USER_ID, "")
    }

    fun isUserLoggedIn(): Boolean {
        return mSharedPreferences.getBoolean(USER_LOGGED_IN, false)
    }

    fun isRepeat(): Boolean {
        return mSharedPreferences.getBoolean(REPEAT, false)
    }

    fun isShuffle(): Boolean {
        return mSharedPreferences.getBoolean(SHUFFLE, false)
    }

    fun saveName(value: String) {
        mEditor = mSharedPreferences.edit()
        mEditor!!.putString(NAME, value)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        mEditor!!.apply()
    }

    fun saveEmail(value: String) {
        mEditor = mSharedPreferences.edit()
        mEditor!!.putString(EMAIL, value)
        mEditor!!.apply()
    }

    fun savePicture(value: String) {
        mEditor = mSharedPreferences.edit()
        mEditor!!.putString(PICTURE, value)
        mEditor!!.apply()
    }

    fun saveUserId(userId: String) {
        mEditor = mSharedPreferences.edit()
        mEditor!!.putString(USER_ID, userId)
        mEditor!!.apply()
    }

    fun saveLoggedIn(loggedIn: Boolean) {
        mEditor = mSharedPreferences.edit()
        mEditor!!.putBoolean(USER_LOGGED_IN, loggedIn)
        mEditor!!.apply()
    }

    fun saveRepeat(repeat: Boolean) {
        mEditor = mSharedPreferences.edit()
        mEditor!!.putBoolean(REPEAT, repeat)
        mEditor!!.apply()
    }

    fun saveShuffle(shuffle: Boolean) {
        mEditor = mSharedPreferences.edit()
        mEditor!!.putBoolean(SHUFFLE, shuffle)
        mEditor!!.apply()
    }

}
