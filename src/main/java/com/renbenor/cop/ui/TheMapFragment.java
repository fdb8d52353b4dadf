/*
 * Shows an osmdroid map and marks churches stored in the Sugar database near the device. onAttach
 * keeps the MainActivity host, and onCreateView inflates the layout and binds map. onViewCreated
 * sets the tiles and controls, then needs a location permission and a last known GPS fix. With
 * both, it centers the map at zoom 13, queries churches inside a small latitude/longitude box and
 * adds them as tappable markers. Without either, the map stays at its default view with no
 * markers.
 */
package com.renbenor.cop.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbenor.cop.R;
import com.renbenor.cop.model.Church;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.ItemizedOverlayWithFocus;
import org.osmdroid.views.overlay.OverlayItem;

public class TheMapFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach. It serves as the context for the location service, the permission checks
     * and the marker overlay.
     */
    MainActivity mMainActivity;
    
    private String mParam1;
    private String mParam2;
    /**
     * Root view inflated in onCreateView.
     */
    View v;
    @BindView(R.id.theMapView)
    MapView map;
    
    public TheMapFragment() {
        // Required empty public constructor
    }
    
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TheMapFragment.
     */
    public static TheMapFragment newInstance(String param1, String param2) {
        TheMapFragment fragment = new TheMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments live in a Bundle so the values come back when the system recreates the
        // fragment through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, which leaves both
        // params null.
        if(getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a MainActivity.
        mMainActivity = (MainActivity) context;
    }
    
    /**
     * The map is set up once the view exists and ButterKnife has bound it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tiles and controls are set before the location checks, so the map stays usable even when
        // the method returns early.
        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setBuiltInZoomControls(true);
        map.setMultiTouchControls(true);
        
        // get location
        
        LocationManager locationManager = (LocationManager) mMainActivity.getSystemService(Context.LOCATION_SERVICE);
        
        // Goes on if either fine or coarse permission is granted. The location is still read from
        // the GPS provider only.
        if(ActivityCompat.checkSelfPermission(mMainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mMainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Returns the cached fix without requesting a new one, so it may be old or absent.
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // no GPS fix known yet
        if(lastKnownLocation == null) {
            return;
        }
        Double longitude = lastKnownLocation.getLongitude();
        Double latitude = lastKnownLocation.getLatitude();
        
        IMapController mapController = map.getController();
        mapController.setZoom(13);
        GeoPoint point = new GeoPoint(latitude, longitude);
        mapController.setCenter(point);
        
        // 0.0002 degrees each side, about 22 m of latitude. For example, a fix at latitude 6.5,
        // longitude 3.4 gives a box from 6.4998 to 6.5002 and from 3.3998 to 3.4002.
        Double range = 0.0002;
        Double lowestLongitude = longitude - range;
        Double maxLongitude = longitude + range;
        Double lowestLatitude = latitude - range;
        Double maxLatitude = latitude + range;
        
        // The bounds are strict, so a church exactly on an edge is left out. With no matches, the
        // loop adds nothing and the overlay has no markers.
        List<Church> nearbyChurches = SugarRecord.find(Church.class, "longitude > ? and longitude < ? and latitude > ? and latitude < ?",
                Double.toString(lowestLongitude), Double.toString(maxLongitude), Double.toString(lowestLatitude),
                Double.toString(maxLatitude));
        
        ArrayList<OverlayItem> nearbyLocations = new ArrayList<>();
        
        for(Church church : nearbyChurches) {
            // Name becomes the marker title and area the snippet. GeoPoint takes latitude first.
            OverlayItem overlayItem = new OverlayItem(church.getName(), church.getArea(),
                    new GeoPoint(church.getLatitude(), church.getLongitude()));
            nearbyLocations.add(overlayItem);
        }
        
        ItemizedOverlayWithFocus<OverlayItem> overlayItemItemizedOverlayWithFocus = new ItemizedOverlayWithFocus<>(nearbyLocations, new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
            @Override
            public boolean onItemSingleTapUp(int index, OverlayItem item) {
                // Returning true marks single taps as handled. The false from long press below
                // leaves them unconsumed.
                return true;
            }
            
            @Override
            public boolean onItemLongPress(int index, OverlayItem item) {
                return false;
            }
        }, mMainActivity);
        
        // A tapped marker gains focus and shows its title and snippet.
        overlayItemItemizedOverlayWithFocus.setFocusItemsOnTap(true);
        // Each onViewCreated adds one new overlay to the map of the view just created.
        map.getOverlays().add(overlayItemItemizedOverlayWithFocus);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_the_map, container, false);
        // Assigns map, which onViewCreated depends on, since onCreateView returns before
        // onViewCreated runs.
        ButterKnife.bind(this, v);
        return v;
    }
    
    
}
