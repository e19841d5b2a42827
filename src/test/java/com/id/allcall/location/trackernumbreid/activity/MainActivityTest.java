/*
 * Drives the home screen along the path a user takes. home() passes the splash screen and builds
 * MainActivity from the intent the splash started. fix(), the granted permissions and the provider
 * switches decide what the location lookup finds. AppUtils, LocationService and
 * InterstitialAdManager keep static state that outlives one activity, so resetAppState clears it,
 * and resets the providers, before every test. tap and answer press a view or an alert button,
 * drain the looper and return the started intent, which is compared with the expected screen,
 * settings action or request code.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static android.Manifest.permission.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.location.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.FixedGeocoder;
import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class MainActivityTest {

    /**
     * Same order as the grant results handed to onRequestPermissionsResult below. Each denied
     * array has one entry per name here.
     */
    private static final String[] PERMS = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CALL_PHONE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager holds the enabled providers and last known fixes that the app's
     * lookups read.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void resetAppState() {
        // A value left by an earlier test would satisfy the assertions without any new lookup, so
        // these start each test as null.
        AppUtils.latitude = AppUtils.longitude = null;
        AppUtils.city = AppUtils.state = AppUtils.country = null;
        // Clearing these stops a fix or manager kept from another test from being reused.
        LocationService.lastLocation = null;
        LocationService.locationManager = null;
        InterstitialAdManager.getInstance().interstitialAd = null;
        // The default is network on and GPS off. Single tests switch these to reach the GPS-only
        // and no-provider paths.
        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(NETWORK_PROVIDER, true);
    }

    // With permissions, network and a fix, the place reaches AppUtils and the six cards open their screens.
    @Test
    public void homeStoresThePlaceAndEachCardOpensItsScreen() {
        MainActivity main = liveHome();
        // A delta of 0 means the stored value must equal 28.61, the value fix() set, exactly.
        assertEquals(28.61, AppUtils.latitude, 0);
        assertEquals(77.21, AppUtils.longitude, 0);
        assertEquals("New Delhi", AppUtils.city);
        assertEquals("Delhi", AppUtils.state);
        assertEquals("India", AppUtils.country);
        int[] cards = {R.id.cvNumberLocator, R.id.cvRechargePlans, R.id.cvUSSDCodes, R.id.cvSimInfo, R.id.cvLocationInfo, R.id.cvBanks};
        Class<?>[] screens = {NumberTrackerActivity.class, RechargeDetailsActivity.class, USSDInfoActivity.class,
                SimInfoActivity.class, LocationInfoActivity.class, BankInfoActivity.class};
        // Cards and screens are paired by index. tap consumes one started intent per card, so each
        // card is checked against its own start.
        for (int i = 0; i < cards.length; i++) assertOpens(screens[i], main, cards[i]);
    }

    // Back asks for a rating; Rate Us opens the store page of this package, Later closes the app.
    @Test
    public void backOffersRatingAndLaterFinishes() {
        MainActivity main = liveHome();
        // Back shows the rating dialog instead of closing, and the latest dialog is that one.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        Intent market = tap(main, rate.findViewById(R.id.btnRateUs));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        // Rate Us both starts the store intent and dismisses the dialog.
        assertFalse(rate.isShowing());

        // The first dialog is already closed, so this press shows a new one, taken again as the
        // latest dialog.
        main.onBackPressed();
        tap(main, ShadowDialog.getLatestDialog().findViewById(R.id.btnLater));
        assertTrue(main.isFinishing());
    }

    // The location card opens the details with the stored fix; refresh shows a new fix.
    @Test
    public void locationCardShowsTheFixAndRefreshShowsTheNewOne() {
        MainActivity main = liveHome();
        Intent opened = tap(main, main.findViewById(R.id.cvLocationInfo));
        LocationInfoActivity info = Robolectric.buildActivity(LocationInfoActivity.class, opened).setup().get();
        // The screen is built from the card's intent, so it shows what home stored: 28.61, 77.21,
        // New Delhi, Delhi, India.
        assertShown(info, "28.61", "77.21", "New Delhi", "Delhi", "India");

        // Changes both the last known fix and the geocoder answer, so the refresh must look them
        // up again and not reuse the stored values.
        fix(19.07, 72.87, "Mumbai", "Maharashtra");
        tap(info, info.findViewById(R.id.ivRefresh));
        assertShown(info, "19.07", "72.87", "Mumbai", "Maharashtra", "India");

        // No network: the message on the details screen, which keeps its values.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(info, info.findViewById(R.id.ivRefresh));
        assertTrue(shows(info.findViewById(android.R.id.content), "It seems to be a network issue, please check connection and try again."));
        // The failed refresh leaves the previous Mumbai values on screen.
        assertShown(info, "19.07", "72.87", "Mumbai", "Maharashtra", "India");
    }

    // Network provider off, GPS on: the GPS fix counts, not the one an earlier tracker left.
    @Test
    public void withOnlyGpsOnTheLocationCardTakesTheGpsFix() {
        MainActivity main = liveHome();
        // Switched after home took its network fix, so the card's lookup must go to GPS.
        shadowOf(locations).setProviderEnabled(NETWORK_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, true);
        Location gps = new Location(GPS_PROVIDER);
        gps.setLatitude(19.07);
        gps.setLongitude(72.87);
        shadowOf(locations).setLastKnownLocation(GPS_PROVIDER, gps);
        tap(main, main.findViewById(R.id.cvLocationInfo));
        // 19.07 can only come from the GPS fix, since the network fix gave 28.61.
        assertEquals(19.07, AppUtils.latitude, 0);
    }

    // A provider on but no fix yet: the location is asked again a second later, until one arrives.
    @Test
    public void noFixYetAsksAgainUntilOneArrives() {
        shadowOf(app).grantPermissions(PERMS);
        // No fix() before home, so the first lookup finds no last known location and stores
        // nothing.
        MainActivity main = home();
        assertNull(AppUtils.latitude);
        fix(28.61, 77.21, "New Delhi", "Delhi");
        // Advancing the clock by one second runs the repeated lookup, which now finds the fix set
        // just above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("New Delhi", AppUtils.city);
        assertOpens(BankInfoActivity.class, main, R.id.cvBanks);
    }

    // Permission refused: with no rationale, settings (101); with rationale, Grant asks again and Cancel binds the cards.
    @Test
    public void refusedPermissionsShowTheNeedPermissionDialogs() {
        // One DENIED for each name in PERMS.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        MainActivity main = home();
        // The refusal is delivered by hand with request code 100, the code the screen asks with
        // (see the check on the repeated request).
        main.onRequestPermissionsResult(100, PERMS, denied);
        // Without a rationale the dialog offers settings. Its button starts this package's app
        // details settings for result 101.
        ShadowActivity.IntentForResult settings = answer("Need Permission", "Allow from settings", main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(101, settings.requestCode);

        // With the rationale flag on for fine location, the same refusal takes the Grant and
        // Cancel path instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        main = home();
        // Kept so that Grant can be shown to make a new request, not to leave the one home() made.
        Object firstAsk = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(100, PERMS, denied);
        answer("Need Permission", "Grant", main);
        // assertNotSame compares identity, so a different request object proves a second ask.
        assertNotSame(firstAsk, shadowOf(main).getLastRequestedPermission());
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(100, PERMS, denied);
        answer("Need Permission", "Cancel", main);
        // After Cancel the cards are bound even though the permissions stay refused.
        assertOpens(BankInfoActivity.class, main, R.id.cvBanks);
    }

    // No provider on: NO binds the cards; YES sends to location settings (102), and back from there the location is asked again.
    @Test
    public void noProviderAsksForLocationSettings() {
        shadowOf(app).grantPermissions(PERMS);
        // GPS is already off from resetAppState, so with network off too no provider is enabled
        // and the GPS Settings alert appears.
        shadowOf(locations).setProviderEnabled(NETWORK_PROVIDER, false);
        MainActivity declined = home();
        answer("GPS Settings", "NO", declined);
        assertOpens(BankInfoActivity.class, declined, R.id.cvBanks);

        MainActivity main = home();
        ShadowActivity.IntentForResult settings = answer("GPS Settings", "YES", main);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(102, settings.requestCode);

        // A provider and a fix are in place before the result comes back, so the repeated lookup
        // can succeed.
        shadowOf(locations).setProviderEnabled(NETWORK_PROVIDER, true);
        fix(28.61, 77.21, "New Delhi", "Delhi");
        // The test returns RESULT_CANCELED, so coming back from settings must trigger the lookup
        // whatever the result code.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("New Delhi", AppUtils.city);
        assertOpens(BankInfoActivity.class, main, R.id.cvBanks);
    }

    // No network: the message on the screen, and the cards still bound.
    @Test
    public void noNetworkShowsTheMessageAndBindsTheCards() {
        shadowOf(app).grantPermissions(PERMS);
        // A null active network makes the device look offline to connectivity checks.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = home();
        // Drains the looper so that the posted network message is on screen before the search.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main.findViewById(android.R.id.content), "It seems to be a network issue, please check connection and try again."));
        assertOpens(BankInfoActivity.class, main, R.id.cvBanks);
    }

    /**
     * Permissions and a fix are in place before home(), so the first lookup succeeds.
     */
    private MainActivity liveHome() {
        shadowOf(app).grantPermissions(PERMS);
        fix(28.61, 77.21, "New Delhi", "Delhi");
        return home();
    }

    /** Home as the app opens it: ticked box and Get Started on a first launch, the 2 s delay on later ones. */
    private MainActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.cbPrivacy).performClick();
        splash.findViewById(R.id.btnGetStartedChecked).performClick();
        // The two-second advance runs the delayed start on later launches. On a first launch the
        // click has already started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity consumes the intent, so each home() call builds from its own
        // splash screen's start.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Sets both the last known network fix and the single geocoder answer. The country is always
     * India.
     */
    private void fix(double latitude, double longitude, String city, String state) {
        Location fix = new Location(NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(locations).setLastKnownLocation(NETWORK_PROVIDER, fix);
        FixedGeocoder.set(city, state, "India");
    }

    private static Intent tap(Activity activity, View view) {
        view.performClick();
        // Ten milliseconds of clock lets short delayed posts after the click run. The result is
        // null if the view started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks the latest alert's title, presses the named button, returns what it started for a result. */
    private static ShadowActivity.IntentForResult answer(String title, String button, Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // Both buttons are checked by text. A name that matches neither clicks nothing, and the
        // isShowing check below then fails.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (button.contentEquals(dialog.getButton(which).getText())) dialog.getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Null when the pressed button started nothing for a result, as with NO or Cancel.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void assertOpens(Class<?> screen, Activity from, int card) {
        assertEquals(screen.getName(), tap(from, from.findViewById(card)).getComponent().getClassName());
    }

    /**
     * Values must follow the order latitude, longitude, city, state, country. Passing fewer than
     * five throws ArrayIndexOutOfBoundsException.
     */
    private static void assertShown(Activity info, String... values) {
        int[] ids = {R.id.tvLatitudeVal, R.id.tvLongitudeVal, R.id.tvCityVal, R.id.tvStateVal, R.id.tvCountryVal};
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], ((TextView) info.findViewById(ids[i])).getText().toString());
    }

    /**
     * Depth-first over the tree. It returns true at the first TextView whose text equals the
     * message exactly, so a partial text does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
