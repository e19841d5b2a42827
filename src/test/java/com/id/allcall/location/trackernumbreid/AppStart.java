/*
 * Runs the app in Robolectric from the manifest's launcher intent, through the splash screen, to
 * the home screen. start prepares the environment first: the plans server URL, the granted
 * permissions, an enabled network provider with a last known fix, and the geocoder answer. All of
 * this is in place before the first screen opens. open builds each screen from an intent and
 * drains the main looper. screenshot draws the window's decor view into a bitmap and saves it as a
 * PNG.
 */
package com.id.allcall.location.trackernumbreid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.stubs.PlansServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
/**
 * The README's start command (not a *Test, so the plain test run leaves it out): runs the app from
 * the manifest's launcher as a new user would, with the plans stand-in up, a location fix and the
 * three permissions; prints what the home screen shows and writes a screenshot of each screen
 * under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = FixedGeocoder.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PlansServer server = PlansServer.start();
        // Points the app's plans requests at the server just started. The property must be set
        // before any screen reads it.
        System.setProperty("plans.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that the home screen goes straight on and does not stop at the Need
        // Permission dialogs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider must be on, or the home screen shows the GPS Settings alert instead
        // of reading the fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // Every Geocoder the app creates answers with this place, through the FixedGeocoder shadow
        // named in the Config.
        FixedGeocoder.set("New Delhi", "Delhi", "India");

        // Whichever activity the manifest marks as the launcher becomes the first screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        screenshot(splash, "start-1-splash");
        // The privacy box is ticked before Get Started, as a first launch requires.
        splash.findViewById(R.id.cbPrivacy).performClick();
        splash.findViewById(R.id.btnGetStartedChecked).performClick();
        // The splash screen starts the next screen itself. That intent is taken from its shadow
        // and built as a real activity.
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.tvTitle)).getText());
        // The first child of each card is cast to TextView to print its label. A card laid out
        // differently would throw ClassCastException here.
        for (int id : new int[]{R.id.llNumberLocator, R.id.llRechargePlans, R.id.llUSSDCodes,
                R.id.llSimInfo, R.id.llLocationInfo, R.id.llBanks}) {
            ViewGroup card = (ViewGroup) main.findViewById(id);
            System.out.println("Card: " + ((TextView) card.getChildAt(0)).getText());
        }
        System.out.println("Location: " + AppUtils.latitude + ", " + AppUtils.longitude + " " + AppUtils.city + ", " + AppUtils.state + ", " + AppUtils.country);
        screenshot(main, "start-2-home");
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named in the intent's component must load and extend Activity. Otherwise
        // forName or asSubclass throws.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view is laid out and has a size when
        // screenshot draws it.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        // Runs the tasks already due on the main looper. Tasks posted with a later time stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws if the view has a zero width or height, which is why open makes the
        // activity visible first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory of the test run, and
        // FileOutputStream throws if target/ does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/" + name + ".png");
    }
}
