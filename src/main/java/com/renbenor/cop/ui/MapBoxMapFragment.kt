/*
 * Shows churches on a Mapbox map and routes the user to one. onAttach stores the MainActivity, and
 * the host sets mChurch before committing. onCreateView inflates the layout and requests the map.
 * onMapReady then either centres on the last GPS fix and pins nearby churches (mChurch null) or
 * marks mChurch and asks for a route from the GPS fix to it. Marker taps pick the destination
 * church from COP.churchs, and place-picker results either move the search area or set a new
 * origin and reroute. getRoute fetches directions asynchronously, draws them and keeps
 * currentRoute for the Navigate button.
 */
package com.renbenor.cop.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.renbenor.cop.R
import com.renbenor.cop.model.Church
import com.renbenor.cop.model.HelperModel
import com.renbenor.cop.stateManager.COP
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocomplete
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncherOptions
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute
import com.mapbox.services.android.navigation.v5.navigation.NavigationRoute

import org.cryse.widget.persistentsearch.PersistentSearchView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Support Fragment 27 has no requireView(): the fragment's view, which must exist by then.
 */
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")

class MapBoxMapFragment : Fragment(), OnMapReadyCallback,
    MapboxMap.OnMarkerClickListener {

    var v: View? = null

    // Host activity cast in onAttach. onCreate, onCreateView and every later step dereference it
    // with !!, so the fragment only works when attached to a MainActivity.
    var mMainActivity:MainActivity?=null

    private val TAG = "DirectionsActivity"

    // Request codes passed to startPlacesIntent; they tell onActivityResult whether the picked
    // place is a search area or a new route origin.
    private val REQUEST_CODE_AUTOCOMPLETE = 1
    private val REQUEST_CODE_LOCATION_FROM = 2

    // The source id is shared by setUpSource, setupLayer and the lookup in onActivityResult.
    // symbolIconId likewise ties the bitmap added in onMapReady to the layer's icon.
    private val geojsonSourceLayerId = "geojsonSourceLayerId"
    private val symbolIconId = "symbolIconId"

    private var mapboxMap: MapboxMap? = null

    private var locationEngine: LocationEngine? = null
    private var permissionsManager: PermissionsManager? = null
    private var param1: String? = null
    private var param2: String? = null


    // Route end points. The origin comes from the GPS fix or the "from" picker; the destination
    // comes from mChurch, a tapped marker or a searched place.
    private var originPosition: Point? = null
    private var destinationPosition: Point? = null
    private var currentLocation: Location? = null

    // Created on the first successful route and reused afterwards, so each new route replaces the
    // previous line.
    private var navigationMapRoute: NavigationMapRoute? = null
    // First route of the latest directions response, null until one arrives; the Navigate button
    // hands it to the navigation launcher.
    private var currentRoute: DirectionsRoute? = null
     // Church being shown or routed to. The caller sets it before the fragment is committed, and
     // marker taps replace it.
     var mChurch: Church? = null
     var mChurchMarker: Marker? = null

    // Runs after onAttach, so mMainActivity is already set. Mapbox is initialised here, before
    // onCreateView inflates the layout that holds the MapView.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // Mapbox access token is configured here.
        Mapbox.getInstance(mMainActivity!!, getString(R.string.mb_access_token));

    }

    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var v = inflater.inflate(R.layout.fragment_map_box_map, container, false)

        // Mapbox access token is configured here.
        Mapbox.getInstance(mMainActivity!!, getString(R.string.mb_access_token));

        // The map arrives later through onMapReady, which is where markers, camera and layers are
        // set up.
        v.findViewById<MapView>(R.id.mbMapView).getMapAsync(this);
        // Both the back-press and edit-closed callbacks reopen the search view, so it stays open;
        // the other callbacks do nothing.
        v.findViewById<PersistentSearchView>(R.id.mapSearchView).setSearchListener(object: PersistentSearchView.SearchListener {
            override fun onSearchEditBackPressed(): Boolean {
                v.findViewById<PersistentSearchView>(R.id.mapSearchView).openSearch()
                return false
            }

            override fun onSearchTermChanged(term: String) {
            }

            override fun onSearch(query: String) {
            }

            override fun onSearchCleared() {
            }

            override fun onSearchEditOpened() {
            }


            override fun onSearchExit() {

            }

            override fun onSearchEditClosed() {
                v.findViewById<PersistentSearchView>(R.id.mapSearchView).openSearch()
            }
        })

        v.findViewById<Button>(R.id.btnDirection).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getDirectionRoute()
            }
        })

        v.findViewById<Button>(R.id.btnSeeDetails).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Needs mChurch to be set, which onMapReady's church branch or a marker tap
                // provides.
                mMainActivity!!.ViewChurchDetails(mChurch!!)
            }
        })


        v.findViewById<Button>(R.id.btnNavigate).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Hands currentRoute to the Mapbox navigation UI with simulation off, so guidance
                // follows the device's real position.
                val options = NavigationLauncherOptions.builder()
                    .directionsRoute(currentRoute)
                    .shouldSimulateRoute(false)
                    .build()

                NavigationLauncher.startNavigation(mMainActivity, options)
            }
        })


        v.findViewById<TextView>(R.id.tvFrom).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Lets the user pick another start point; the result returns to onActivityResult
                // with REQUEST_CODE_LOCATION_FROM.
                startPlacesIntent(REQUEST_CODE_LOCATION_FROM);
            }
        })

        v.findViewById<TextView>(R.id.m1).typeface = mMainActivity!!.typeface
        v.findViewById<TextView>(R.id.m2).typeface = mMainActivity!!.typeface
        v.findViewById<TextView>(R.id.tvFrom).typeface = mMainActivity!!.typeface
        v.findViewById<TextView>(R.id.tvTo).typeface = mMainActivity!!.typeface
        v.findViewById<Button>(R.id.btnNavigate).typeface = mMainActivity!!.typeface
        v.findViewById<Button>(R.id.btnDirection).typeface = mMainActivity!!.typeface
        v.findViewById<Button>(R.id.btnSeeDetails).typeface = mMainActivity!!.typeface

        return v
    }

    // Churches returned by the latest showChurchesAround call.
    var pinedChurches: List<Church>? = null


    // Only the GPS provider's last known location is read. When there is none, the method stops
    // after the toast, which also skips initSearchFab and the image, source and layer setup at the
    // end.
    @SuppressLint("MissingPermission")
    override fun onMapReady(mapboxMap: MapboxMap?) {
        this.mapboxMap = mapboxMap
        mapboxMap!!.setStyleUrl("mapbox://styles/mapbox/streets-v10")
        mapboxMap.setOnMarkerClickListener(this)

        val locationManager = mMainActivity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        currentLocation =
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

        if (currentLocation == null) {
            mMainActivity!!.ToastMessage("Cannot access your current location")
            return
        }

        // Point.fromLngLat takes longitude first while LatLng takes latitude first, so the same
        // fix is stored in both orders.
        originPosition = Point.fromLngLat(currentLocation!!.longitude,currentLocation!!.latitude)
        val myLocation = LatLng(currentLocation!!.latitude,currentLocation!!.longitude)
        // Get an instance of the component
        var locationComponent = mapboxMap.getLocationComponent()
        if(locationComponent!=null)
        locationComponent.activateLocationComponent(mMainActivity!!);

        locationComponent!!.setLocationComponentEnabled(true);

        val bm = BitmapFactory.decodeResource(
            mMainActivity!!.getResources(),
            R.drawable.pin)

        // Nearby mode: the camera sits on the user at zoom 12 and showChurchesAround adds pins.
        // There is no destination, and the route controls stay hidden until a marker is tapped.
        if(mChurch==null){
            val position = CameraPosition.Builder()
                .target(myLocation)
                .zoom(12.0)
                .build()
            mapboxMap!!.setCameraPosition(position)
            showChurchesAround(currentLocation!!.longitude,currentLocation!!.latitude)
            destinationPosition = null
            requireView().findViewById<Button>(R.id.btnSeeDetails).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnDirection).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.locationLayout).visibility = View.GONE
        }
        else{
            // Single-church mode: the church gets a pin_aa marker and the camera is placed on it,
            // then animated there over 4000 ms. getDirectionRoute then asks for a route from the
            // GPS fix; Latitude, Longitude, Name and Area must all be non-null.
            mMainActivity!!.ToastMessage(mChurch!!.Name!!+" - "+mChurch!!.Area!!)
            // setting to layout
            requireView().findViewById<TextView>(R.id.tvTo).text = mChurch!!.Name

            // Route
            destinationPosition = Point.fromLngLat(mChurch!!.Longitude!!,mChurch!!.Latitude!!)

            // Marker
            var icon = IconFactory.getInstance(mMainActivity!!)
                .fromResource(R.drawable.pin_aa)
            mapboxMap.addMarker(
                MarkerOptions()
                    .position(LatLng(mChurch!!.Latitude!!,mChurch!!.Longitude!!))
                    .title(mChurch!!.Name)
                    .snippet(mChurch!!.Area)
                    .icon(icon))

            val p = CameraPosition.Builder()
                    .target(LatLng(mChurch!!.Latitude!!,mChurch!!.Longitude!!))
                    .zoom(12.0)
                    .build()

            mapboxMap!!.setCameraPosition(p)
            mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(p), 4000);

            requireView().findViewById<Button>(R.id.btnDirection).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnDirection).text = "Get Directions"
            requireView().findViewById<Button>(R.id.btnSeeDetails).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSeeDetails).text = "View Info"
            requireView().findViewById<LinearLayout>(R.id.locationLayout).visibility = View.GONE
            getDirectionRoute()
        }

        // These run after either branch, so the search button and the place-result layer exist in
        // both modes. The image is added under symbolIconId before setupLayer refers to it.
        initSearchFab()
        mapboxMap.addImage(symbolIconId, bm)
        setUpSource()
        setupLayer()
    }


    // Closes every open info window before showing the tapped one, so at most one stays open. The
    // marker is matched to a church by title equal to Name and snippet equal to Area. With
    // duplicates the last match in COP.churchs wins, and with no match mChurch keeps its previous
    // value. Returning true tells Mapbox the click was handled.
    override fun onMarkerClick(marker: Marker): Boolean {
        mapboxMap!!.markers.forEach {
            it.hideInfoWindow()
        }


        marker.showInfoWindow(mapboxMap!!,requireView().findViewById<MapView>(R.id.mbMapView))

        if(mChurch!=null && mChurch!!.Name == marker.title && mChurch!!.Area == marker.snippet){
            // No need to do anything
        }
        else {
            for (church in COP.churchs!!) {
                if (church!!.Name == marker.title && church.Area == marker.snippet) {
                    mChurch = church
                }
            }
        }
        // The tapped church becomes the route destination, which a later getDirectionRoute pairs
        // with the current origin.
        destinationPosition = Point.fromLngLat(mChurch!!.Longitude!!,mChurch!!.Latitude!!)


        // The buttons are made visible and relabelled, then hidden again after ViewChurchDetails,
        // so both are GONE when the method returns.
        requireView().findViewById<Button>(R.id.btnDirection).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btnDirection).text = "Get Directions"
        requireView().findViewById<Button>(R.id.btnSeeDetails).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btnSeeDetails).text = "View Info"
        requireView().findViewById<LinearLayout>(R.id.locationLayout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTo).text = mChurch!!.Name
        mMainActivity!!.ViewChurchDetails(mChurch!!)

        requireView().findViewById<Button>(R.id.btnSeeDetails).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btnDirection).visibility = View.GONE

        return true
    }

    fun initSearchFab() {
        requireView().findViewById<FloatingActionButton>(R.id.mapSearch).setOnClickListener(object: View.OnClickListener {
           override fun onClick(v:View?) {
               startPlacesIntent(REQUEST_CODE_AUTOCOMPLETE)
           }
        })

    }

    // Builds the Mapbox place-autocomplete screen with the stored access token, showing up to 10
    // results as cards on a light grey background. Calling startActivityForResult on the fragment
    // delivers the result to this fragment's onActivityResult with the given code.
    fun startPlacesIntent(code :Int) {
        var intent = PlaceAutocomplete.IntentBuilder().accessToken(Mapbox.getAccessToken()!!)
            .placeOptions(
                PlaceOptions.builder()
                    .backgroundColor(Color.parseColor("#EEEEEE"))
                    .limit(10)
                    .build(PlaceOptions.MODE_CARDS)
            ).build(mMainActivity);
        startActivityForResult(intent,code)
    }

    // Starts empty; onActivityResult fills it with the picked place so the symbol layer draws
    // symbolIconId there.
    fun setUpSource() {
        var geoJsonSource:GeoJsonSource = GeoJsonSource(geojsonSourceLayerId)
        mapboxMap!!.addSource(geoJsonSource)
    }

    fun setupLayer() {
        // The layer finds its data by geojsonSourceLayerId, so setUpSource must run first, as it
        // does in onMapReady.
        var symbolLayer = SymbolLayer("SYMBOL_LAYER_ID", geojsonSourceLayerId)
        symbolLayer.withProperties(PropertyFactory.iconImage(symbolIconId))
        mapboxMap!!.addLayer(symbolLayer)
    }


    // A result that is not RESULT_OK, or that has another code, only closes the info windows.
    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?)   {
        super.onActivityResult(requestCode,resultCode, data)
        mapboxMap!!.markers.forEach {
            it.hideInfoWindow()
        }
        // Search-area result: the picked place goes into the symbol source and becomes
        // destinationPosition, the camera animates to it and nearby churches are pinned around it.
        // The route controls are hidden, so getting a route needs a marker tap.
        if (resultCode == Activity.RESULT_OK
            && requestCode == REQUEST_CODE_AUTOCOMPLETE) {

            // Retrieve selected location's CarmenFeature
            var selectedCarmenFeature  = PlaceAutocomplete.getPlace(data);

            // Create a new FeatureCollection and add a new Feature to it using selectedCarmenFeature above.
            // Then retrieve and update the source designated for showing a selected location's symbol layer icon

            var collection : FeatureCollection = FeatureCollection.fromFeatures(arrayOf(Feature.fromJson(selectedCarmenFeature.toJson())))
            var source:GeoJsonSource? = mapboxMap!!.getSourceAs(geojsonSourceLayerId)
            if (source != null) {
                source.setGeoJson(collection)
            }

            // The cast assumes the picked feature has a point geometry.
            destinationPosition =  selectedCarmenFeature.geometry() as Point
            val myLocation = LatLng(destinationPosition!!.latitude(),destinationPosition!!.longitude())

            val position = CameraPosition.Builder()
                .target(myLocation)
                .zoom(12.0)
                .build()
            mapboxMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(position), 4000);
            showChurchesAround(destinationPosition!!.longitude(),destinationPosition!!.latitude())

            requireView().findViewById<Button>(R.id.btnSeeDetails).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnDirection).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnNavigate).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.locationLayout).visibility = View.GONE

        }else if (resultCode == Activity.RESULT_OK
            && requestCode == REQUEST_CODE_LOCATION_FROM) {

            // Retrieve selected location's CarmenFeature
            var selectedCarmenFeature  = PlaceAutocomplete.getPlace(data);

            // Create a new FeatureCollection and add a new Feature to it using selectedCarmenFeature above.
            // Then retrieve and update the source designated for showing a selected location's symbol layer icon

            var collection : FeatureCollection = FeatureCollection.fromFeatures(arrayOf(Feature.fromJson(selectedCarmenFeature.toJson())))
            var source:GeoJsonSource? = mapboxMap!!.getSourceAs(geojsonSourceLayerId)
            if (source != null) {
                source.setGeoJson(collection)
            }

            // "From" result: the picked place becomes originPosition and a route is requested to
            // the current destination. That destination must already be set by a church, a marker
            // tap or an earlier search.
            originPosition =  selectedCarmenFeature.geometry() as Point
            var location = LatLng(originPosition!!.latitude(),originPosition!!.longitude())

            val p = CameraPosition.Builder()
                .target(location)
                .zoom(12.0)
                .build()
            mapboxMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(p), 4000);
            getRoute(originPosition!!, destinationPosition!!)
        }
    }

    // Markers are added on top of those already on the map; nothing here removes earlier ones. A
    // CH_Class containing "Local" gets pin_aa, else one containing "Central" gets pin_cc, and
    // anything else gets pin_bb. A class containing both words gets pin_aa, because "Local" is
    // checked first; matching is a case-sensitive substring test.
    fun showChurchesAround(longitude :Double,latitude:Double){
        mapboxMap!!.markers.forEach {
            it.hideInfoWindow()
        }

        var icon_cross= IconFactory.getInstance(mMainActivity!!).fromResource(R.drawable.pin_aa)
        var icon_circle= IconFactory.getInstance(mMainActivity!!).fromResource(R.drawable.pin_cc)
        var icon_rectangle= IconFactory.getInstance(mMainActivity!!).fromResource(R.drawable.pin_bb)
        // Arguments go longitude first, as in the call sites.
        pinedChurches = HelperModel.GetChurchesAroundMe(longitude,latitude)


        for(church in pinedChurches!!){
            var options = MarkerOptions()
                    .position(LatLng(church.Latitude!!,church.Longitude!!))
                    .title(church.Name)
                    .snippet(church.Area)
                    .icon(icon_rectangle)


            if(church.CH_Class!!.contains("Local")){
                options = MarkerOptions()
                        .position(LatLng(church.Latitude!!,church.Longitude!!))
                        .title(church.Name)
                        .snippet(church.Area)
                        .icon(icon_cross)
            }
            else if(church.CH_Class!!.contains("Central")){
                options = MarkerOptions()
                        .position(LatLng(church.Latitude!!,church.Longitude!!))
                        .title(church.Name)
                        .snippet(church.Area)
                        .icon(icon_circle)
            }
            mapboxMap!!.addMarker(options)
        }
    }

    // Shows the progress bar that getRoute's callbacks hide; origin and destination must both be
    // set.
    fun getDirectionRoute(){
        requireView().findViewById<ProgressBar>(R.id.mbProgressbar).visibility = View.VISIBLE
        getRoute(originPosition!!,destinationPosition!!)
    }




    // The directions request runs asynchronously. Its callbacks arrive later and call requireView,
    // so the view must still exist by then.
    fun getRoute(origin:Point,destination:Point) {
        NavigationRoute.builder(mMainActivity)
            .accessToken(Mapbox.getAccessToken()!!)
            .origin(origin)
            .destination(destination)
            .build()
            .getRoute(object : Callback<DirectionsResponse> {
                override fun onResponse(call: Call<DirectionsResponse>, response: Response<DirectionsResponse>) {
                    // You can get the generic HTTP info about the response
                    Log.d(TAG, "Response code: " + response.code())
                    // A missing body or an empty route list logs and returns without touching the
                    // map or the buttons.
                    if (response.body() == null) {
                        Log.e(TAG, "No routes found, make sure you set the right user and access token.")
                        return
                    } else if (response.body()!!.routes().size < 1) {
                        Log.e(TAG, "No routes found")
                        return
                    }

                    // Only the first returned route is used. The previous line is removed before
                    // the new one is drawn, and the NavigationMapRoute is created once per
                    // fragment.
                    currentRoute = response.body()!!.routes()[0]

                    // Draw the route on the map
                    if (navigationMapRoute != null) {
                        navigationMapRoute!!.removeRoute()
                    } else {
                        navigationMapRoute = NavigationMapRoute(null, requireView().findViewById<MapView>(R.id.mbMapView), mapboxMap!!, R.style.NavigationMapRoute)
                    }
                    navigationMapRoute!!.addRoute(currentRoute)

                    // After a route arrives, Navigate is shown, Get Directions is hidden, the
                    // spinner goes and the location layout with the from/to fields appears.
                    requireView().findViewById<Button>(R.id.btnNavigate).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnDirection).visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btnNavigate).text = "Navigate"
                    requireView().findViewById<ProgressBar>(R.id.mbProgressbar).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.locationLayout).visibility =View.VISIBLE
                }

                override fun onFailure(call: Call<DirectionsResponse>, throwable: Throwable) {
                    requireView().findViewById<ProgressBar>(R.id.mbProgressbar).visibility = View.GONE
                    Log.e(TAG, "Error: " + throwable.message)
                }
            })
    }


    // The cast throws ClassCastException for any other host activity.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMainActivity = (context as MainActivity)
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {

        /**
         * Packs the two strings into arguments, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MapBoxMapFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
