/*
 * Stand-in for the Kotlin Android Extensions compiler plugin (not available to a Maven build):
 * the synthetic views of activity_main that MainActivity uses.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar

import com.renbenor.cop.R

/**
 * Finds the view each access; the plugin caches it.
 */
val Activity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

val Activity.drawer_layout: DrawerLayout
    get() = findViewById(R.id.drawer_layout)

val Activity.nav_view: NavigationView
    get() = findViewById(R.id.nav_view)
