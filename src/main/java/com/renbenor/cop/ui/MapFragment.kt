/*
 * Shows an osmdroid map with OpenStreetMap tiles, centred at zoom 15 on the last known GPS fix. It
 * adds one overlay item for each church that HelperModel.GetChurchesAroundMe returns for that
 * spot. All setup happens in onCreateView and relies on mMainActivity, which onAttach sets from a
 * host that must be a MainActivity.
 */
package com.renbenor.cop.ui

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renbenor.cop.R
import com.renbenor.cop.model.HelperModel

import kotlin.jvm.JvmStatic

import org.osmdroid.api.IMapController
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.ItemizedIconOverlay
import org.osmdroid.views.overlay.ItemizedOverlayWithFocus
import org.osmdroid.views.overlay.OverlayItem

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MapFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MapFragment : Fragment() {
    var v: View? = null
    var map: MapView? = null
    var mMainActivity: MainActivity? = null
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_map, container, false)
        map = this.v!!.findViewById(R.id.mapView) as MapView;
        // MAPNIK is osmdroid's standard OpenStreetMap tile source; the built-in zoom buttons and
        // pinch zoom are both enabled.
        map!!.setTileSource(TileSourceFactory.MAPNIK);
        map!!.setBuiltInZoomControls(true);
        map!!.setMultiTouchControls(true);
        val mlocManager: LocationManager =
            this.mMainActivity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // With no GPS fix known yet the map stays uncentred and without markers.
        var loc: Location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return v
        var mLongitude = loc.longitude
        var mLatitude = loc.latitude
        val mapController: IMapController = map!!.controller
        mapController.setZoom(15)
        // GeoPoint takes latitude first, while GetChurchesAroundMe below takes longitude first.
        val startPoint = GeoPoint(mLatitude, mLongitude);
        mapController.setCenter(startPoint);
        var churches = HelperModel.GetChurchesAroundMe(mLongitude, mLatitude)
        var items = ArrayList<OverlayItem>();
        for (church in churches!!) {
            // Each item shows Name as its title and Area as its description at the church's
            // coordinates; Latitude and Longitude must be non-null.
            items.add(
                OverlayItem(
                    church.Name,
                    church.Area,
                    GeoPoint(church.Latitude!!, church.Longitude!!)
                )
            ); // Lat/Lon decimal degrees
        }

        // Single taps are reported as handled and long presses are not. setFocusItemsOnTap makes a
        // tapped item the focused one, which this overlay draws with its title and description.
        var mOverlay = ItemizedOverlayWithFocus<OverlayItem>(items,
            object : ItemizedIconOverlay.OnItemGestureListener<OverlayItem> {
                override
                fun onItemSingleTapUp(index: Int, item: OverlayItem): Boolean {
                    return true
                }

                override
                fun onItemLongPress(index: Int, item: OverlayItem): Boolean {
                    return false
                }
            }, this.mMainActivity
        )
        mOverlay.setFocusItemsOnTap(true);
        this.map!!.getOverlays().add(mOverlay);
        return v;
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a MainActivity.
        mMainActivity = context as MainActivity;
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MapFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MapFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
