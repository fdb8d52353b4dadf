/*
 * Hosts the app's screens in one fragment container, R.id.fragment, behind a navigation drawer,
 * swapping in a menu, map, search, about, how-to or feedback fragment. onCreate starts a
 * church-list load when COP.churchs is empty and checks permissions and location providers. It
 * then shows either a map fragment for a church passed in the intent or the menu. Drawer taps go
 * through onNavigationItemSelected to goMenu, which replaces the container without adding to the
 * back stack. isMenu records whether the menu is the current screen, and onBackPressed reads it to
 * choose between returning to the menu and leaving the activity.
 */
package com.renbenor.cop.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentManager
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.renbenor.cop.R
import com.renbenor.cop.model.Church
import com.renbenor.cop.stateManager.COP

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), ApiCallContract, NavigationView.OnNavigationItemSelectedListener {
    // Each screen fragment is kept in a field once created; goMenu and onBackPressed build a new
    // instance on every visit.
    var howFragment: HowFragment? = null
    //fragments
    var aboutFragment: AboutFragment? = null
    var mapFragment: MapFragment? = null
    var mbMapFragment: MapBoxMapFragment? = null
    var searchFragment: SearchFragment? = null
    var feedbackFragment: FeedbackFragment? = null
    var menuFragment: MenuFragment? = null
    // The church read from the "church" intent extra in onCreate and handed to the map fragment.
    var mChurch: Church? = null
    // True while the menu fragment is on show: onCreate and onBackPressed set it true and every
    // goMenu branch sets it false. onBackPressed reads it with !!, which relies on onCreate having
    // set it first.
    var isMenu: Boolean? = null
    // Overridden callback whose only work here is dismissDialog, the counterpart of the
    // showProgressDialog call onCreate makes before starting the church load.
    override fun SetUpData() {
        this.dismissDialog()
    }

    // All missing permissions go in one request, as only one request can be pending. It carries
    // LOCATION_ACCESS_PERMISSION when a location permission is missing, else FILE_PERMISSION.
    fun CheckPermissions() {
        // Permissions still denied, gathered so they can be asked for in a single call.
        val missing = ArrayList<String>()
        // Example: with both location permissions granted and only READ_EXTERNAL_STORAGE denied,
        // the request goes out with FILE_PERMISSION; if ACCESS_FINE_LOCATION is denied as well,
        // the same request carries LOCATION_ACCESS_PERMISSION instead.
        var requestCode = FILE_PERMISSION
        if (ActivityCompat.checkSelfPermission(this,
                ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missing.add(ACCESS_FINE_LOCATION)
            requestCode = LOCATION_ACCESS_PERMISSION
        }
        if (ActivityCompat.checkSelfPermission(this,
                ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missing.add(ACCESS_COARSE_LOCATION)
            requestCode = LOCATION_ACCESS_PERMISSION
        }
        if (ActivityCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(WRITE_EXTERNAL_STORAGE)
        }
        if (ActivityCompat.checkSelfPermission(this,
                READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(READ_EXTERNAL_STORAGE)
        }
        // Nothing is requested when all four are granted. requestPermissions returns at once and
        // the answer arrives later, so the provider check below runs without waiting for it.
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
        }
        var gps_enabled: Boolean
        var network_enabled: Boolean
        val locationManager: LocationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // isProviderEnabled can throw, so each provider check is wrapped and any exception counts
        // as that provider being off.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            gps_enabled = false
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            network_enabled = false
        }
        // The prompt appears when either provider is off, not only when both are, so GPS on with
        // network location off still shows it. It is shown on every call, including each goMenu.
        if (!gps_enabled || !network_enabled) {
            // Tell user to turn on location access
            val dialog = android.support.v7.app.AlertDialog.Builder(this)
            dialog.setMessage(this.resources.getString(R.string.gps_network_not_enabled))
            dialog.setPositiveButton(this.resources.getString(R.string.open_location_settings))
            { _, _ ->
                val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Opens the system location settings screen; the cancel button only closes the
                // dialog.
                this@MainActivity.startActivity(myIntent)
            }
            dialog.setNegativeButton(this.getString(R.string.cancel))
            { _, _ -> }
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(
            this,
            drawer_layout, toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        setTitle(R.string.church_of_pentecost)
        nav_view.setNavigationItemSelectedListener(this)
        // The church list loads only when COP.churchs is null or empty, so a later onCreate after
        // a load skips both the request and the progress dialog.
        if (COP.churchs == null || COP.churchs!!.size < 1) {
            this.showProgressDialog("Loading Church Data")
            val church = Church()
            church.GetChurches(this)
        }
        CheckPermissions()
        CheckInternetConnection()
        supportFragmentManager.popBackStackImmediate()
        // A "church" extra opens the map on that church. mChurch must be set on the fragment
        // before commit so that onMapReady takes its single-church branch.
        if (intent.hasExtra("church")) {
            mChurch = intent.getParcelableExtra("church")
            this.mbMapFragment = MapBoxMapFragment()
            this.mbMapFragment!!.mChurch = mChurch
            isMap = true

            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.fragment, this.mbMapFragment!!, MapBoxMapFragment::class.java.simpleName)
                .commit()

        } else {
            menuFragment = MenuFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.fragment, menuFragment, MenuFragment::class.java.simpleName)
                .commit()

        }

        // This is set on both branches. After opening on a church's map, a back press with an
        // empty back stack and a closed drawer therefore reaches super.onBackPressed rather than
        // the menu.
        isMenu = true


    }

    // Back is handled in this order: pop a back-stack entry, else close an open drawer, else
    // replace any non-menu screen with a new menu fragment, and only from the menu run the default
    // behaviour. goMenu never adds to the back stack, so back from its screens normally lands in
    // the menu branch.
    override fun onBackPressed() {
        val fm: FragmentManager = supportFragmentManager
        var drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        Log.v("Called", "Called")
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
            // The soft keyboard is hidden after popping so it does not stay over the screen shown
            // next.
            val view = this.currentFocus
            if (view != null) {
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }

        } else if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            if (!isMenu!!) {
                this.menuFragment = MenuFragment()
                fm.beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter, R.anim.exit, R.anim.pop_enter,
                        R.anim.pop_exit
                    )
                    .replace(R.id.fragment, this.menuFragment, MenuFragment::class.java.simpleName)
                    .commit()
                this.isMenu = true
                this.setTitle(R.string.church_of_pentecost)

            } else {
                super.onBackPressed()
            }
        }
    }

    // Always returns true so the tapped item counts as handled.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        goMenu(item.itemId)
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    // Replaces the container with the screen for a drawer item id, then updates isMenu and the
    // title. Each call first pops one back-stack entry and reruns CheckPermissions. An id with no
    // branch changes nothing but still closes the drawer and returns true.
    fun goMenu(item: Int): Boolean {
        this.supportFragmentManager.popBackStackImmediate()
        CheckPermissions()
        // Handle navigation view item clicks here.
        when (item) {
            R.id.nav_map -> {
                mbMapFragment = MapBoxMapFragment()
                // A null church puts the map fragment in its nearby-churches mode instead of
                // routing to one church.
                this.mbMapFragment!!.mChurch = null
                this.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.fragment, this.mbMapFragment!!, MapBoxMapFragment::class.java.simpleName)
                    .commit()
                isMenu = false
                isMap = true
                this.setTitle(R.string.churches_around_me)
            }
            R.id.nav_search -> {
                this.searchFragment = SearchFragment()

                this.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.fragment, this.searchFragment, SearchFragment::class.java.simpleName)
                    .commit()
                isMenu = false
                isMap = false
                this.setTitle(R.string.church_of_pentecost)

            }


            R.id.nav_about -> {
                this.aboutFragment = AboutFragment()
                this.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.fragment, this.aboutFragment, AboutFragment::class.java.simpleName)
                    .commit()
                isMenu = false
                isMap = false
                this.setTitle(R.string.about)

            }
            R.id.nav_how -> {
                this.howFragment = HowFragment()
                this.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.fragment, this.howFragment, HowFragment::class.java.simpleName)
                    .commit()
                isMenu = false
                isMap = false
                this.setTitle(R.string.how_to_use_the_app)

            }
            R.id.nav_feedback -> {
                this.feedbackFragment = FeedbackFragment()
                this.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.fragment, this.feedbackFragment, FeedbackFragment::class.java.simpleName)
                    .commit()
                isMenu = false
                isMap = false
                this.setTitle(R.string.feedback)

            }
        }

        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }


}
