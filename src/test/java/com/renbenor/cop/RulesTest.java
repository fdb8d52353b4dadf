/*
 * Pins down the rules behind the features: what search matches, which box counts as nearby, how
 * failed and successful fetches change the stored churches, and how a Church survives a parcel. It
 * also covers which message an error shows, what logout clears, the order back steps through, and
 * how missing location, permissions and network are handled.
 */
package com.renbenor.cop;

import static com.renbenor.cop.FeaturesTest.idle;
import static com.renbenor.cop.FeaturesTest.screen;
import static com.renbenor.cop.FeaturesTest.search;
import static com.renbenor.cop.FeaturesTest.start;
import static com.renbenor.cop.FeaturesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.renbenor.cop.api.responses.BaseAPIResponse;
import com.renbenor.cop.model.Church;
import com.renbenor.cop.model.ChurchSugar;
import com.renbenor.cop.model.HelperModel;
import com.renbenor.cop.start.Phone;
import com.renbenor.cop.stateManager.COP;
import com.renbenor.cop.stateManager.StateManager;
import com.renbenor.cop.ui.AboutFragment;
import com.renbenor.cop.ui.HowFragment;
import com.renbenor.cop.ui.MainActivity;
import com.renbenor.cop.ui.MapFragment;
import com.renbenor.cop.ui.MenuFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/** The rules the features rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public ChurchServer server = new ChurchServer();

    /**
     * A church with only its name and coordinates set; the arguments run longitude first, then
     * latitude.
     */
    static Church church(String name, double longitude, double latitude) {
        Church church = new Church();
        church.setName(name);
        church.setLongitude(longitude);
        church.setLatitude(latitude);
        return church;
    }

    static List<String> names(List<Church> churches) {
        List<String> names = new ArrayList<>();
        for (Church church : churches) {
            names.add(church.getName());
        }
        return names;
    }

    /**
     * Casts to MaterialDialog, so it throws ClassCastException for any other kind of dialog.
     */
    static String content(Dialog dialog) {
        return ((MaterialDialog) dialog).getContentView().getText().toString();
    }

    @Test
    public void searchMatchesEachFieldInAnyCaseAndNeedsTwoLetters() throws Exception {
        MainActivity activity = start();
        activity.goMenu(R.id.nav_search);
        idle();
        // Each pair is a term and the number of churches it must find; the terms hit different
        // fields in mixed case.
        String[][] found = {{"EMMANUEL", "1"}, {"ashanti", "2"}, {"Madina", "1"}, {"kaneshie", "1"},
                {"district assembly", "2"}};
        for (String[] term : found) {
            search(activity, term[0]);
            // The term is the assertion message, so a failure names the term that missed.
            assertEquals(term[0], term[1] + " Churches found", text(activity, R.id.txt_churches));
        }
        search(activity, "Bolgatanga");
        assertEquals("No church was found matching your query: Bolgatanga", text(activity, R.id.txt_churches));

        // One letter is below the two-letter minimum.
        search(activity, "k");
        assertEquals("Search word must be 2 or more letters", ShadowToast.getTextOfLatestToast());
        // Clearing the box brings back the nearby list.
        search(activity, "");
        assertEquals("There are 5 churches around you", text(activity, R.id.txt_churches));
    }

    @Test
    public void churchesAroundAPointLieInsideAStrictBoxOfPoint045Degrees() {
        // Around (1, 1) the box spans 0.955 to 1.045 on each axis, bounds excluded. Near corner is
        // 0.0449 off on both axes and must be kept, the four edge churches sit exactly on a bound
        // and must be dropped, and Beyond is 0.05 off.
        church("Centre", 1.0, 1.0).save();
        church("Near corner", 1.0449, 0.9551).save();
        church("East edge", 1.045, 1.0).save();
        church("West edge", 0.955, 1.0).save();
        church("North edge", 1.0, 1.045).save();
        church("South edge", 1.0, 0.955).save();
        church("Beyond", 1.05, 1.0).save();

        List<Church> around = HelperModel.Companion.GetChurchesAroundMe(1.0, 1.0);
        // The found churches must come back in the order they were saved.
        assertEquals(List.of("Centre", "Near corner"), names(around));
    }

    @Test
    public void aFailedFetchLeavesTheRowsAndShowsTheErrorAndAFetchReplacesThem() throws Exception {
        // Every request now gets a 500, so the fetch made at launch fails.
        server.failing = true;
        MainActivity activity = Phone.<MainActivity>launch(Phone.launcherIntent()).get();
        // Waits for the request to reach the server, then sleeps so the failed reply can come back
        // off the main thread before idle delivers it.
        Phone.waitFor(() -> server.server.getRequestCount() == 1);
        Thread.sleep(300);
        idle();
        assertEquals("An unexpected error occurred.", content(ShadowDialog.getLatestDialog()));
        // No list was stored, so COP still has none.
        assertNull(COP.Companion.getChurchs());
        // Opening search sends a second request, which fails too, so the search then finds
        // nothing.
        activity.goMenu(R.id.nav_search);
        Phone.waitFor(() -> server.server.getRequestCount() == 2);
        Thread.sleep(300);
        search(activity, "Osu");
        assertEquals("No church was found matching your query: Osu", text(activity, R.id.txt_churches));

        // A row saved locally before a third, failing fetch must be all that COP returns after it:
        // a failed fetch leaves the stored rows as they are.
        church("Old Assembly", 1.0, 1.0).save();
        new Church().GetChurches(activity);
        Phone.waitFor(() -> server.server.getRequestCount() == 3);
        Thread.sleep(300);
        idle();
        assertEquals(List.of("Old Assembly"), names(COP.Companion.getChurchs()));

        // Once the server answers, a fetch replaces the stored rows with the server's twelve,
        // dropping Old Assembly.
        server.failing = false;
        new Church().GetChurches(activity);
        Phone.waitFor(() -> COP.Companion.getChurchs().size() > 1);
        List<String> stored = names(COP.Companion.getChurchs());
        assertEquals(12, stored.size());
        assertFalse(stored.contains("Old Assembly"));
    }

    @Test
    public void aChurchSurvivesAParcelWithNullNumbers() {
        Church church = church("Grace Assembly", -0.17, 5.58);
        // Longitude is set back to null and FID is never set, so the parcel must carry two null
        // numbers.
        church.setLongitude(null);
        church.setRegion("Greater Accra");
        church.setArea("Accra Area");
        church.setDistrict("Osu District");
        church.setCH_Class("Local Assembly");
        Parcel parcel = Parcel.obtain();
        church.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; reading from the write position would find no data.
        parcel.setDataPosition(0);

        Church read = Church.CREATOR.createFromParcel(parcel);
        assertNull(read.getFID());
        assertNull(read.getLongitude());
        assertEquals(5.58, read.getLatitude(), 0);
        assertEquals(List.of("Grace Assembly", "Greater Accra", "Accra Area", "Osu District", "Local Assembly"),
                List.of(read.getName(), read.getRegion(), read.getArea(), read.getDistrict(), read.getCH_Class()));
    }

    @Test
    public void errorsShowTheServersCommentOrTheGenericMessage() throws Exception {
        MainActivity activity = start();
        String body = "{\"Status\":\"Error\",\"Comment\":\"Church list unavailable\"}";
        // An HTTP error whose JSON body has Status Error shows its Comment.
        activity.handleError(new HttpException(Response.error(503,
                ResponseBody.create(MediaType.parse("application/json"), body))));
        assertEquals("Church list unavailable", content(ShadowDialog.getLatestDialog()));

        // A failure that is not an HTTP error shows the generic message under the Network Error
        // title.
        activity.handleError(new IOException("timeout"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("An unexpected error occurred.", content(dialog));
        assertEquals("Network Error", ((MaterialDialog) dialog).getTitleView().getText().toString());
        // An error body without a Comment, or one that is not JSON at all, falls back to the
        // generic message. Each dialog is dismissed first, so getLatestDialog returns the new one.
        for (String reply : new String[] {"{\"Status\":\"Error\"}", "<html>Bad Gateway</html>"}) {
            dialog.dismiss();
            activity.handleError(new HttpException(Response.error(502,
                    ResponseBody.create(MediaType.parse("text/html"), reply))));
            assertEquals(reply, "An unexpected error occurred.", content(ShadowDialog.getLatestDialog()));
            dialog = ShadowDialog.getLatestDialog();
        }

        Gson gson = new Gson();
        assertTrue(gson.fromJson(body, BaseAPIResponse.class).isError());
        assertEquals("Church list unavailable",
                gson.fromJson(body, BaseAPIResponse.class).toJSONArray().getJSONObject(0).getString("Comment"));
        // isError holds only for the exact value Error; a lower-case value or a missing Status is
        // not an error.
        assertFalse(gson.fromJson("{\"Status\":\"error\"}", BaseAPIResponse.class).isError());
        assertFalse(gson.fromJson("{}", BaseAPIResponse.class).isError());
    }

    @Test
    public void logoutClearsTheSessionAndTheStoredChurchLists() throws Exception {
        MainActivity activity = start();
        // ChurchSugar is saved from a JSON array string, and COP.getChurches reads the churches
        // back from it.
        new ChurchSugar("[{\"Name\":\"Emmanuel Assembly\"},{\"Name\":\"Grace Assembly\"}]").save();
        assertEquals(List.of("Emmanuel Assembly", "Grace Assembly"), names(COP.Companion.getChurches()));
        StateManager state = activity.getmStateManager();
        state.saveName("Ama");
        state.saveEmail("ama@example.com");
        state.saveUserId("42");
        state.saveLoggedIn(true);

        activity.logout();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masking the flags checks that both NEW_TASK and CLEAR_TASK are set, whatever other flags
        // the intent has, so the restart drops the old task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The ChurchSugar list is gone, while the twelve fetched churches stay.
        assertNull(COP.Companion.getChurches());
        assertEquals(12, COP.Companion.getChurchs().size());
        StateManager stored = new StateManager(activity);
        // A new StateManager reads the stored values back: name, email and user id are empty
        // strings, and the user is logged out.
        assertEquals(List.of("", "", ""), List.of(stored.getName(), stored.getEmail(), stored.getUserId()));
        assertFalse(stored.isUserLoggedIn());
    }

    @Test
    public void backPopsThenClosesTheDrawerThenReturnsToTheMenuThenLeaves() throws Exception {
        MainActivity activity = start();
        activity.goMenu(R.id.nav_about);
        idle();
        // Pushes How onto the back stack above About, so the first back has a transaction to pop.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new HowFragment())
                .addToBackStack(null).commit();
        idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);

        // With both a back stack entry and an open drawer, back pops the stack first and leaves
        // the drawer open.
        activity.onBackPressed();
        idle();
        assertTrue(screen(activity) instanceof AboutFragment);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // The drawer closes with an animation: 60 frames of 16 ms, about a second, each followed
        // by computeScroll, carry the slide to its end.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(screen(activity) instanceof AboutFragment);
        // With the drawer shut and nothing left to pop, back returns to the menu and resets the
        // title.
        activity.onBackPressed();
        idle();
        assertTrue(screen(activity) instanceof MenuFragment);
        assertEquals("The Church of Pentecost", activity.getTitle().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoGpsFixTheMapsOpenWithoutPins() throws Exception {
        MainActivity activity = start();
        // No last known GPS location means there is no position to centre on or search around.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MapFragment osm = new MapFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, osm).commitNow();
        // Without a position, the osmdroid map adds no overlay at all.
        assertTrue(osm.getMap().getOverlays().isEmpty());

        activity.goMenu(R.id.nav_map);
        idle();
        // The Mapbox map likewise has no markers, and a toast tells the user.
        assertTrue(FeaturesTest.map(activity).getMarkers().isEmpty());
        assertEquals("Cannot access your current location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPermissionsAreAskedForAndLocationOrNetworkOffArePrompted() throws Exception {
        MainActivity activity = start();
        List<String> all = List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // All four permissions start out denied, and the network location provider is switched
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(all.toArray(new String[0]));
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        activity.CheckPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // All four missing permissions go in one request, with request code 200.
        assertEquals(all, List.of(request.requestedPermissions));
        assertEquals(200, request.requestCode);
        // With the first three granted, the next check asks only for READ_EXTERNAL_STORAGE, under
        // code 300.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all.subList(0, 3).toArray(new String[0]));
        activity.CheckPermissions();
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE), List.of(request.requestedPermissions));
        assertEquals(300, request.requestCode);
        // With the network provider off, the latest dialog is an alert asking the user to turn
        // location on.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gps_network_not_enabled),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Earlier started activities are cleared, so the next one read is the one the button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With no active network, CheckInternetConnection shows the connectivity dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.CheckInternetConnection();
        assertEquals("You need internet connectivity for best experience", content(ShadowDialog.getLatestDialog()));
    }
}
