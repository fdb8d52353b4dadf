/*
 * Drives the app end to end under Robolectric against ChurchServer's data. Each test launches
 * MainActivity, usually through start(), which waits for the church list. It then acts through
 * real views, touch events and started intents, and asserts on titles, shown text, dialogs and map
 * state. RulesTest reuses these static helpers. idle() must follow any action whose effect is
 * posted to the main looper before its result is read.
 */
package com.renbenor.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocomplete;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher;
import com.renbenor.cop.model.Church;
import com.renbenor.cop.start.Phone;
import com.renbenor.cop.stateManager.COP;
import com.renbenor.cop.ui.AboutFragment;
import com.renbenor.cop.ui.ChurchModalFragment;
import com.renbenor.cop.ui.FeedbackFragment;
import com.renbenor.cop.ui.HowFragment;
import com.renbenor.cop.ui.MainActivity;
import com.renbenor.cop.ui.MapBoxMapFragment;
import com.renbenor.cop.ui.MapFragment;
import com.renbenor.cop.ui.MenuFragment;
import com.renbenor.cop.ui.SearchFragment;
import com.renbenor.cop.ui.TheChurchActivity;
import com.renbenor.cop.ui.TheMapFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.ItemizedOverlayWithFocus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each feature of the app, run from its start as a person would. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
    /**
     * Place features in the GeoJSON form the place picker hands back. Coordinates run longitude
     * first, so this point is (-1.6244, 6.6885) as assertPoint reads it.
     */
    static final String KUMASI = "{\"type\":\"Feature\",\"id\":\"place.1\",\"text\":\"Kumasi\","
            + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[-1.6244,6.6885]}}";
    static final String TAKORADI = "{\"type\":\"Feature\",\"id\":\"place.2\",\"text\":\"Takoradi\","
            + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[-1.76,4.898]}}";

    /**
     * A fresh server per test, started before it and shut down after it.
     */
    @Rule
    public ChurchServer server = new ChurchServer();

    /**
     * Returns only once COP.Companion.getChurchs() is non-null, that is, once a church list has
     * been loaded, so the counts and rows asserted after it come from the server's data.
     */
    static MainActivity start() throws Exception {
        MainActivity activity = Phone.<MainActivity>launch(Phone.launcherIntent()).get();
        Phone.waitFor(() -> COP.Companion.getChurchs() != null);
        return activity;
    }

    /**
     * Runs every task queued on the main looper, so posted clicks, fragment transactions and
     * delivered results have finished before a test reads the screen.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Sends a real ACTION_DOWN and ACTION_UP to the list, because RecyclerItemClickListener only
     * sees touch events and performClick would bypass it. getChildAt counts laid-out rows, so
     * position matches the adapter position only while the list is at its top.
     */
    static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        View row = list.getChildAt(position);
        // The centre of the row in the list's own coordinates, which dispatchTouchEvent expects; a
        // row with top 100 and height 50 is hit at y = 125.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 20 ms after the down at the same point, well inside the tap timeout, so
        // GestureDetector reports a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Looks for an added ChurchModalFragment among all fragments, since the dialog is not in the
     * screen container. Throws AssertionError when none is shown.
     */
    static View modal(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChurchModalFragment && fragment.isAdded()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("No church details shown");
    }

    /**
     * getMapAsync hands the map to a callback, so a one-element array carries it out of the
     * lambda. idle lets a posted callback run, and null comes back if it still has not run.
     */
    static MapboxMap map(Activity activity) {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) activity.findViewById(R.id.mbMapView)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    static void search(Activity activity, String term) {
        // The EditText is taken as the first child of the searchView group.
        EditText box = (EditText) ((ViewGroup) activity.findViewById(R.id.searchView)).getChildAt(0);
        box.setText(term);
        // An empty term is only typed, never submitted; RulesTest expects the nearby count to come
        // back after it.
        if (!term.isEmpty()) {
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        idle();
    }

    /**
     * Clicks the button and checks that it asked the PlaceAutocomplete picker for a result. It
     * then answers with RESULT_OK and the given feature JSON as EXTRA_PLACE, as a picked place
     * would.
     */
    static void pick(Activity activity, int buttonId, String place) {
        activity.findViewById(buttonId).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE, place));
        idle();
    }

    /**
     * Presses navigate, parses the route JSON handed to the navigation screen and decodes its
     * geometry at precision 6, six decimal places per coordinate. The tests read point 0 as the
     * start and point 1 as the destination.
     */
    static List<Point> navigatedRoute(Activity activity) {
        activity.findViewById(R.id.btnNavigate).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        DirectionsRoute route = DirectionsRoute.fromJson(navigation.getStringExtra(NavigationLauncher.EXTRA_ROUTE));
        assertTrue(route.distance() > 0);
        return PolylineUtils.decode(route.geometry(), 6);
    }

    /**
     * The tolerance of 1e-6 degrees is one step of precision-6 rounding.
     */
    static void assertPoint(double longitude, double latitude, Point point) {
        assertEquals(longitude, point.longitude(), 1e-6);
        assertEquals(latitude, point.latitude(), 1e-6);
    }

    @Test
    public void startLoadsTheChurchDataAndShowsTheMenu() throws Exception {
        MainActivity activity = start();

        // 12 is the size of the list the server's cop.json gives.
        assertEquals(12, COP.Companion.getChurchs().size());
        assertNotNull(Application.getRefWatcher(activity));
        // getLatestDialog gives the most recent dialog, so the loading dialog must be the last one
        // shown during start, and it must have been dismissed once the data arrived.
        MaterialDialog loading = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading Church Data", loading.getContentView().getText().toString());
        assertFalse(loading.isShowing());
        assertEquals("The Church of Pentecost", activity.getTitle().toString());
        assertTrue(screen(activity) instanceof MenuFragment);
        assertEquals("Search church", text(((RecyclerView) activity.findViewById(R.id.menuRC)).getChildAt(0), R.id.type_name));
    }

    @Test
    public void menuEntriesAndDrawerItemsOpenTheirScreens() throws Exception {
        MainActivity activity = start();
        // Menu rows 0 to 3, in this order, open these screens with these titles; back from each
        // one returns to the menu.
        Class<?>[] screens = {SearchFragment.class, MapBoxMapFragment.class, AboutFragment.class, HowFragment.class};
        String[] titles = {"The Church of Pentecost", "Churches around me", "About", "How to use the app"};
        for (int i = 0; i < screens.length; i++) {
            tapRow(activity, R.id.menuRC, i);
            assertEquals(screens[i], screen(activity).getClass());
            assertEquals(titles[i], activity.getTitle().toString());
            activity.onBackPressed();
            idle();
            assertTrue(screen(activity) instanceof MenuFragment);
        }

        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Drawer items open screens too. After feedback and then search, a single back leads to
        // the menu, so the test expects drawer choices not to pile up on the back stack.
        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        idle();
        assertTrue(screen(activity) instanceof FeedbackFragment);
        assertEquals("Feedback", activity.getTitle().toString());
        drawer.getMenu().performIdentifierAction(R.id.nav_search, 0);
        idle();
        assertTrue(screen(activity) instanceof SearchFragment);
        activity.onBackPressed();
        idle();
        assertTrue(screen(activity) instanceof MenuFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchShowsNearbyChurchesThenMatchesTheTerm() throws Exception {
        MainActivity activity = start();
        tapRow(activity, R.id.menuRC, 0);
        // Before any search, the list shows the churches near Phone's position: five of the
        // server's twelve.
        assertEquals("There are 5 churches around you", text(activity, R.id.txt_churches));

        search(activity, "OSU");
        // Searching replaces the nearby rows with the matches, in the order asserted below.
        assertEquals("2 Churches found", text(activity, R.id.txt_churches));
        RecyclerView list = activity.findViewById(R.id.churchesRC);
        assertEquals("Pentecost Central", text(list.getChildAt(0), R.id.church_name));
        assertEquals("Grace Assembly", text(list.getChildAt(1), R.id.church_name));

        // Result rows open the details on a plain performClick, with no touch gesture needed.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("Grace Assembly", text(modal(activity), R.id.modal_name));
    }

    @Test
    public void churchDetailsOpenTheChurchScreenAndItsMap() throws Exception {
        MainActivity activity = start();
        tapRow(activity, R.id.menuRC, 0);
        ((RecyclerView) activity.findViewById(R.id.churchesRC)).getChildAt(0).performClick();
        idle();
        View details = modal(activity);
        assertEquals("Emmanuel Assembly", text(details, R.id.modal_name));
        assertEquals("Adabraka District", text(details, R.id.modal_district));
        assertEquals("Local Assembly", text(details, R.id.modal_class));

        // The details button starts TheChurchActivity; the test then builds that activity from the
        // same intent, as the system would.
        details.findViewById(R.id.modal_view).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TheChurchActivity.class.getName(), open.getComponent().getClassName());
        TheChurchActivity church = Robolectric.buildActivity(TheChurchActivity.class, open).setup().get();
        assertEquals("Emmanuel Assembly", church.getTitle().toString());
        assertEquals("Greater Accra", text(church, R.id.region));
        assertEquals("Local Assembly", text(church, R.id.assembly));
        assertEquals("Adabraka District", text(church, R.id.district));
        assertEquals("Accra Area", text(church, R.id.area));

        // See on map starts MainActivity again with the church as a parcelable extra named church,
        // which the next test feeds in directly.
        church.findViewById(R.id.seeOnMap).performClick();
        Intent map = shadowOf(church).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Emmanuel Assembly", ((Church) map.getParcelableExtra("church")).getName());
    }

    @Test
    public void mapPinsNearbyChurchesByClassAndGetsDirectionsToATappedPin() throws Exception {
        MainActivity activity = start();
        tapRow(activity, R.id.menuRC, 1);
        MapboxMap map = map(activity);
        // The camera starts on Phone's position, to within 1e-9 degrees.
        assertEquals(Phone.LATITUDE, map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(Phone.LONGITUDE, map.getCameraPosition().target.getLongitude(), 1e-9);

        // Keyed by title, so two pins with the same title would count once and fail the size
        // check.
        Map<String, Marker> pins = new HashMap<>();
        for (Marker marker : map.getMarkers()) {
            pins.put(marker.getTitle(), marker);
        }
        assertEquals(5, pins.size());
        assertEquals("pin_aa", pins.get("Emmanuel Assembly").getIcon().getId());
        assertEquals("pin_cc", pins.get("Pentecost Central").getIcon().getId());
        assertEquals("pin_bb", pins.get("Bethel Assembly").getIcon().getId());

        Marker tapped = pins.get("Bethel Assembly");
        // The pin's click listener is called directly, as a tap would call it. Only that pin's
        // info window then opens, and the details dialog and the To field show its church.
        map.getOnMarkerClickListener().onMarkerClick(tapped);
        idle();
        assertTrue(tapped.isInfoWindowShown());
        assertFalse(pins.get("Grace Assembly").isInfoWindowShown());
        assertEquals("Bethel Assembly", text(modal(activity), R.id.modal_name));
        assertEquals("Bethel Assembly", text(activity, R.id.tvTo));

        // Asking for directions reveals the navigate button; the route found runs from Phone's
        // position to the pin at (-0.21, 5.62).
        activity.findViewById(R.id.btnDirection).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNavigate).getVisibility());
        List<Point> route = navigatedRoute(activity);
        assertPoint(Phone.LONGITUDE, Phone.LATITUDE, route.get(0));
        assertPoint(-0.21, 5.62, route.get(1));
    }

    @Test
    public void aChurchExtraRoutesToTheChurchAndNavigates() throws Exception {
        // Built by RulesTest.church, so only the name, the coordinates and the area set here are
        // filled in.
        Church kumasi = RulesTest.church("Kumasi Central", -1.6244, 6.6885);
        kumasi.setArea("Kumasi Area");
        // Launched with the church extra and without start(), so the test does not wait for the
        // church list; the map shows just this church.
        MainActivity activity = Phone.<MainActivity>launch(Phone.launcherIntent().putExtra("church", kumasi)).get();
        MapboxMap map = map(activity);

        assertEquals(1, map.getMarkers().size());
        assertEquals("Kumasi Central", map.getMarkers().get(0).getTitle());
        assertEquals(6.6885, map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals("Kumasi Central", text(activity, R.id.tvTo));
        // With a church given, the location panel shows at once, and its button already reads
        // Navigate.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.locationLayout).getVisibility());
        assertEquals("Navigate", text(activity, R.id.btnNavigate));
        List<Point> route = navigatedRoute(activity);
        assertPoint(Phone.LONGITUDE, Phone.LATITUDE, route.get(0));
        assertPoint(-1.6244, 6.6885, route.get(1));

        activity.findViewById(R.id.btnSeeDetails).performClick();
        idle();
        assertEquals("Kumasi Central", text(modal(activity), R.id.modal_name));
    }

    @Test
    public void aPickedPlaceIsPinnedWithItsChurchesAndAPickedStartRoutesToIt() throws Exception {
        MainActivity activity = start();
        tapRow(activity, R.id.menuRC, 1);
        MapboxMap map = map(activity);

        // Picking a place moves the camera to it and puts its point in the geojsonSourceLayerId
        // source.
        pick(activity, R.id.mapSearch, KUMASI);
        assertEquals(6.6885, map.getCameraPosition().target.getLatitude(), 1e-9);
        GeoJsonSource place = map.getSourceAs("geojsonSourceLayerId");
        assertPoint(-1.6244, 6.6885, (Point) place.getFeatureCollection().features().get(0).geometry());
        // Pins are matched by snippet, which carries the church's area here; two Kumasi Area
        // churches must be pinned after the pick.
        int kumasiPins = 0;
        for (Marker marker : map.getMarkers()) {
            if (marker.getSnippet().equals("Kumasi Area")) {
                kumasiPins++;
            }
        }
        assertEquals(2, kumasiPins);

        // Picking a start through tvFrom moves the camera there, and the route then begins at the
        // picked place instead of at Phone's position.
        pick(activity, R.id.tvFrom, TAKORADI);
        assertEquals(4.898, map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNavigate).getVisibility());
        List<Point> route = navigatedRoute(activity);
        assertPoint(-1.76, 4.898, route.get(0));
        assertPoint(-1.6244, 6.6885, route.get(1));
    }

    @Test
    public void aboutHowToAndFeedbackScreens() throws Exception {
        MainActivity activity = start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        idle();
        assertEquals(activity.getString(R.string.about_text), text(activity, R.id.a2));
        drawer.getMenu().performIdentifierAction(R.id.nav_how, 0);
        idle();
        assertEquals(activity.getString(R.string.how_text), text(activity, R.id.how_text));

        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        idle();
        ((EditText) activity.findViewById(R.id.feedback_message)).setText("Please add Tamale churches");
        activity.findViewById(R.id.feedback_send).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, so the test unwraps it to read the
        // message.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Please add Tamale churches", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void osmMapsShowTheChurchesAroundTheFix() throws Exception {
        MainActivity activity = start();
        // An extra church is saved 0.0001 degrees north-west of Phone's position, well inside the
        // nearby box, so it joins the five from the server.
        RulesTest.church("Resurrection Assembly", Phone.LONGITUDE - 0.0001, Phone.LATITUDE + 0.0001).save();

        MapFragment map = new MapFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, map).commitNow();
        // The osmdroid MapFragment puts its pins in its first overlay: the five nearby churches
        // plus the one just saved.
        assertEquals(6, ((ItemizedOverlayWithFocus<?>) map.getMap().getOverlays().get(0)).size());

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new TheMapFragment()).commitNow();
        org.osmdroid.views.MapView theMap = activity.findViewById(R.id.theMapView);
        ItemizedOverlayWithFocus<?> items = (ItemizedOverlayWithFocus<?>) theMap.getOverlays().get(0);
        // TheMapFragment shows a single item, the church just saved.
        assertEquals(1, items.size());
        assertEquals("Resurrection Assembly", items.getItem(0).getTitle());
    }
}
