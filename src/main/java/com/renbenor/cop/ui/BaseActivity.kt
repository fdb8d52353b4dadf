/*
 * Base for the app's activities, supplying a StateManager, a custom font, a reusable church dialog
 * and shared dialog, error and logout helpers. onCreate must run before any helper, since the
 * other methods dereference mStateManager, typeface and churchDialog with !!. The message and
 * error dialogs share one slot, mBaseDialog, and dismiss whatever it holds before building a
 * replacement. handleError routes failed network calls either to the server's own message or to a
 * generic error dialog. Both logout paths clear stored session state and relaunch this activity's
 * own intent in a fresh task.
 */
package com.renbenor.cop.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.renbenor.cop.R
import com.renbenor.cop.api.responses.BaseAPIResponse
import com.renbenor.cop.model.Church
import com.renbenor.cop.model.ChurchSugar
import com.renbenor.cop.stateManager.StateManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.orm.SugarRecord

import java.io.IOException

import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Holds the most recent dialog from any helper so dismissDialog can close it; each
     * showDialogMessage variant and showErrorDialog dismiss the previous one before overwriting.
     */
    protected var mBaseDialog: MaterialDialog? = null

    protected var mStateManager: StateManager? = null
    var typeface: Typeface? = null

    protected var churchDialog: ChurchModalFragment? = null

    /**
     * Request codes 100, 200 and the file code 300 are distinct, so a result or permission
     * callback can tell which request it answers.
     */
    protected val PLACE_PICKER_REQUEST = 100

    protected val LOCATION_ACCESS_PERMISSION = 200

    var isMap: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStateManager = StateManager(this)
        typeface = Typeface.createFromAsset(resources.assets, "ProximaNova-Regular.otf")
        churchDialog = ChurchModalFragment()
    }

    override fun onStart() {
        super.onStart()
    }

    fun hideSoftKeyBoard() {
        val view = window.currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. That deletes every ChurchSugar
     * row, resets the stored user id, email, picture and name to empty and the repeat, shuffle and
     * logged-in flags to false, then restarts this activity.
     */
    fun logout() {
        MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content("Your session has expired, kindly login")
                .positiveText(R.string.ok)
                .cancelable(false)
                .onPositive { dialog, which ->
                    SugarRecord.deleteAll(ChurchSugar::class.java)
                    // The flags go on the intent that launched this activity. Together, NEW_TASK
                    // and CLEAR_TASK clear the existing back stack so the restarted activity
                    // begins a new task.
                    this@BaseActivity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    this@BaseActivity.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mStateManager!!.saveUserId("")
                    mStateManager!!.saveRepeat(false)
                    mStateManager!!.saveShuffle(false)
                    mStateManager!!.saveEmail("")
                    mStateManager!!.savePicture("")
                    mStateManager!!.saveName("")
                    mStateManager!!.saveLoggedIn(false)
                    this@BaseActivity.startActivity(this@BaseActivity.intent)
                }
                .show()
    }

    /**
     * Non-null accessor; it throws NullPointerException if called before onCreate has created the
     * StateManager.
     */
    fun getmStateManager(): StateManager {
        return mStateManager!!
    }

    /**
     * This is an indeterminate progress dialog (the true argument) that cannot be cancelled, so it
     * stays up until dismissDialog or another dialog helper closes it.
     */
    fun showProgressDialog(content: Int) {
        mBaseDialog = MaterialDialog.Builder(this).progress(true, 100).content(
                content).typeface(typeface, typeface).cancelable(false).show()
    }

    fun showProgressDialog(content: String) {
        mBaseDialog = MaterialDialog.Builder(this).progress(true, 100).content(
                content).typeface(typeface, typeface).cancelable(false).show()
    }

    fun dismissDialog() {
        if (mBaseDialog != null) {
            mBaseDialog!!.dismiss()
        }
    }

    /**
     * Only the logged-in flag is cleared here; logout also resets the user fields and deletes the
     * ChurchSugar rows.
     */
    protected fun logoutWithOutApi() {
        mStateManager!!.saveLoggedIn(false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)


    }

    fun handleError(throwable: Throwable) {
        val baseAPIResponse: BaseAPIResponse?
        dismissDialog()
        throwable.printStackTrace()
        // A non-2xx reply is read as a BaseAPIResponse and its comment is shown. If reading the
        // body fails, the error is only logged and no dialog appears. A reply that is not JSON or
        // has no comment, and any other throwable, gets the generic error dialog.
        if (throwable is HttpException) {
            val gson = Gson()
            try {
                // The error body is read as a string once and handed to Gson; an IOException while
                // reading it falls to the catch that only logs.
                baseAPIResponse = gson.fromJson(
                        throwable.response().errorBody()!!.string(),
                        BaseAPIResponse::class.java
                )
                // For example, a parsed response whose Comment is "Invalid token" shows that text
                // under the app name, while a null Comment shows the generic error dialog.
                if (baseAPIResponse?.Comment != null)
                    showDialogMessage(getString(R.string.app_name), baseAPIResponse.Comment)
                else
                    showErrorDialog()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JsonParseException) {
                showErrorDialog()
            }

        } else {
            showErrorDialog()
        }

    }

    fun handleResponseError(baseAPIResponse: BaseAPIResponse?) {
        if (baseAPIResponse != null) {
            // Comment must be non-null, because showDialogMessage asserts the message with !!.
            showDialogMessage(R.string.app_name, baseAPIResponse.Comment)

        }
    }


    protected fun handleResponseError(baseAPIResponse: Response<BaseAPIResponse>?) {
        if (baseAPIResponse != null) {
            // This needs a response that has a body; body() returns null for unsuccessful replies,
            // and !! would then throw.
            showDialogMessage(R.string.app_name, baseAPIResponse.body()!!.Comment)

        }
    }

    /**
     * build() is used instead of show() so the window's animation style can be set before the
     * dialog first appears.
     */
    protected fun showDialogMessage(title: String, message: String?) {
        dismissDialog()
        mBaseDialog = MaterialDialog.Builder(this)
                .title(title).typeface(typeface, typeface)
                .content(
                        message!!
                ).positiveText(R.string.ok).build()

        val window = mBaseDialog!!.window
        window!!.attributes.windowAnimations = R.style.OtherDialogs


        mBaseDialog!!.show()
    }

    /**
     * Same as the String-title version, but the title comes from a string resource and the button
     * reads R.string.okay.
     */
    protected fun showDialogMessage(title: Int, message: String?) {
        dismissDialog()
        mBaseDialog = MaterialDialog.Builder(this)
                .title(title).typeface(typeface, typeface)
                .content(
                        message!!
                ).positiveText(R.string.okay).build()


        val window = mBaseDialog!!.window
        window!!.attributes.windowAnimations = R.style.OtherDialogs

        mBaseDialog!!.show()


    }

    /**
     * The callback runs when the positive button is pressed, so the caller can act after the user
     * acknowledges the message.
     */
    protected fun showDialogMessage(
            title: String,
            message: String,
            singleButtonCallback: MaterialDialog.SingleButtonCallback
    ) {
        dismissDialog()
        mBaseDialog = MaterialDialog.Builder(this)
                .title(title)
                .content(
                        message
                ).typeface(typeface, typeface)
                .onPositive(singleButtonCallback)
                .positiveText(R.string.okay).build()
        val window = mBaseDialog!!.window
        window!!.attributes.windowAnimations = R.style.OtherDialogs
        mBaseDialog!!.show()
    }

    protected fun showDialogMessage(
            title: Int,
            message: String?,
            singleButtonCallback: MaterialDialog.SingleButtonCallback
    ) {
        dismissDialog()
        mBaseDialog = MaterialDialog.Builder(this)
                .title(title)
                .content(
                        message!!
                ).typeface(typeface, typeface)
                .onPositive(singleButtonCallback)
                .positiveText(R.string.okay).build()
        val window = mBaseDialog!!.window
        window!!.attributes.windowAnimations = R.style.OtherDialogs

        mBaseDialog!!.show()
    }

    /**
     * The negative button has no callback, so pressing it only closes the dialog through the
     * builder's default auto-dismiss.
     */
    protected fun showDialogMessageWithNegative(
            title: Int,
            message: String,
            singleButtonCallback: MaterialDialog.SingleButtonCallback
    ) {
        dismissDialog()
        mBaseDialog = MaterialDialog.Builder(this).title(title).content(message).typeface(
                typeface,
                typeface
        )
                .negativeText(R.string.no)
                .onPositive(singleButtonCallback).positiveText(R.string.okay).build()
        val window = mBaseDialog!!.window
        window!!.attributes.windowAnimations = R.style.OtherDialogs

        mBaseDialog!!.show()
    }

    /**
     * The positive callback is empty, so OK just closes the dialog; this is the fallback for every
     * failure handleError cannot explain.
     */
    protected fun showErrorDialog() {
        dismissDialog()
        mBaseDialog = MaterialDialog.Builder(this).title(R.string.network_error).typeface(
                typeface,
                typeface
        ).onPositive(
                MaterialDialog.SingleButtonCallback { dialog, which -> }
        )
                .content("An unexpected error occurred.").positiveText(R.string.okay).build()
        val window = mBaseDialog!!.window
        window!!.attributes.windowAnimations = R.style.OtherDialogs

        mBaseDialog!!.show()
    }


    /**
     * Shows a long-duration toast; unlike the dialogs, it is not stored in mBaseDialog, so
     * dismissDialog does not affect it.
     */
    fun ToastMessage(toasttext: String) {
        Toast.makeText(this, toasttext, Toast.LENGTH_LONG).show()

    }


    protected val FILE_PERMISSION = 300

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * One ChurchModalFragment is created in onCreate and reused. The church is set before show so
     * the dialog displays it, and the fragment must not already be showing when this is called.
     */
    fun ViewChurchDetails(theChurch: Church) {
        churchDialog!!.setMChurch(theChurch)
        val fm = supportFragmentManager
        churchDialog!!.show(fm, churchDialog!!.tag)
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which yields false, as does
        // a network that exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    fun CheckInternetConnection() {


        // This only warns the user through a dialog; it does not stop the caller from going on
        // without a connection.
        if (!isNetworkAvailable()) {

            showDialogMessage(getString(R.string.app_name), "You need internet connectivity for best experience")
        }

    }

}
