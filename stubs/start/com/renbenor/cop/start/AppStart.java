/*
 * The app's start on this machine: Robolectric stands in for the phone. It starts the launcher
 * activity, lets the church data load from the server that the setting cop.api.url names, and
 * prints what the first screen shows. Run by stubs/start.sh, which starts and stops that server.
 */
package com.renbenor.cop.start;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.renbenor.cop.R;
import com.renbenor.cop.stateManager.COP;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = Phone.launch(Phone.launcherIntent()).get();
        Phone.waitFor(() -> COP.Companion.getChurchs() != null);

        System.out.println("== " + activity.getTitle() + " ==");
        RecyclerView menu = activity.findViewById(R.id.menuRC);
        // Only rows the RecyclerView has laid out are its children, so this lists what fits the
        // first screen, not every entry.
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("  [" + ((TextView) menu.getChildAt(i).findViewById(R.id.type_name)).getText() + "]");
        }
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        System.out.print("Drawer:");
        for (int i = 0; i < drawer.size(); i++) {
            System.out.print((i == 0 ? " " : ", ") + drawer.getItem(i).getTitle());
        }
        System.out.println();
        System.out.println("Churches stored: " + COP.Companion.getChurchs().size());
    }
}
