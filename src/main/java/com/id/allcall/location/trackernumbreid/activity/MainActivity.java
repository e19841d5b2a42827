/*
 * Home screen that makes sure the location and call permissions are held and gets a non-zero
 * position fix. It stores the fix and its geocoded city, state and country in static AppUtils
 * fields, and only then wires up the feature cards. onCreate runs checkPermissions, which leads to
 * requestLocation either directly or through the permission prompt and onRequestPermissionsResult.
 * The GPS and app settings screens come back through onActivityResult and start the same chain
 * again. Success, a missing network or a declined dialog end in bindViews, or in
 * LocationInfoActivity when the location card set openLocationInfo. Back shows a rate dialog
 * instead of closing at once.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.extras.LocationService;

import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private View contentView;
    private Toolbar toolbar;
    private TextView titleText;
    Dialog rateDialog;
    private CardView numberLocatorCard, rechargeCard, ussdCard, simInfoCard, locationInfoCard, banksCard;
    private AdView adView;
    /**
     * Set by the location card and not cleared anywhere in this class, so once set, every later
     * successful fix in this instance opens LocationInfoActivity instead of binding the cards.
     */
    private boolean openLocationInfo = false;

    /**
     * Replaced by a new LocationService on each requestLocation call made while the network is
     * available.
     */
    private LocationService locationTracker;
    private LocationManager locationManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        contentView = findViewById(android.R.id.content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleText.setText(getString(R.string.app_name));
        checkPermissions();
    }

    /**
     * Below API 23 the three permissions are granted at install, so the lookup starts straight
     * away. From 23 on, all three must be granted at run time, or they are requested together
     * under code 100, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                requestLocation(MainActivity.this, "main");
            } else {
                // The array order fixes the order of grantResults later: index 0 fine location, 1
                // coarse location, 2 call phone.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE}, 100);
            }
        } else {
            requestLocation(MainActivity.this, "main");
        }
    }

    /*
    * On Location resolved start corresponding required activity from these cards clicks
    * @param View
    * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cvNumberLocator:
                startActivity(new Intent(MainActivity.this, NumberTrackerActivity.class));
                break;
            case R.id.cvRechargePlans:
                startActivity(new Intent(MainActivity.this, RechargeDetailsActivity.class));
                break;
            case R.id.cvUSSDCodes:
                startActivity(new Intent(MainActivity.this, USSDInfoActivity.class));
                break;
            case R.id.cvSimInfo:
                startActivity(new Intent(MainActivity.this, SimInfoActivity.class));
                break;
            case R.id.cvLocationInfo:
                // Setting the flag before rerunning the check makes the success branch of
                // requestLocation start LocationInfoActivity rather than bind the cards, so the
                // details screen opens with freshly stored coordinates and names.
                openLocationInfo = true;
                checkPermissions();
                break;
            case R.id.cvBanks:
                startActivity(new Intent(MainActivity.this, BankInfoActivity.class));
                break;
        }
    }

    /*
    * Check Location service enabled/disabled
    * if true then continue, if false then give warning
    * @param Activity
    * */
    public final boolean requestLocation(Activity activity, final String flag) {
        // Returns false only when there is no network. True also covers showing the GPS dialog or
        // scheduling a retry, so true does not mean a fix was stored.
        boolean isNetworkAvailable = AppUtils.isNetworkAvailable(activity);
        if (isNetworkAvailable) {
            locationTracker = new LocationService(activity);
            // A tracker that reports no available location source leads to the GPS dialog, whose
            // YES path comes back through onActivityResult with code 102.
            if (!locationTracker.locationAvailable) {
                showGpsDialog();
            } else {
                // lastLocation is read as a static on the class, not from the new instance. A
                // coordinate of exactly 0 counts as no fix: latitude 0.0 with longitude 10.5 takes
                // the retry branch below, just as a null lastLocation does.
                if (LocationService.lastLocation != null && locationTracker.getLatitude() != 0 && locationTracker.getLongitude() != 0) {
                    AppUtils.latitude = locationTracker.getLatitude();
                    AppUtils.longitude = locationTracker.getLongitude();
                    // resolveAddress reads AppUtils.latitude and longitude, so the two assignments
                    // above must come first.
                    resolveAddress(activity);
                    if (openLocationInfo)
                        startActivity(new Intent(MainActivity.this, LocationInfoActivity.class));
                    else if (flag.equals("main"))
                        bindViews();
                } else {
                    // No fix yet: retries with the same flag after 1000 ms, until a non-zero fix
                    // appears or the screen that asked is finishing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing())
                                requestLocation(activity, flag);
                        }
                    }, 1000);
                }
            }

        } else {
            // Only the home screen's "main" caller binds the cards here, so the home screen stays
            // usable without a connection.
            AppUtils.showMessage(activity, "It seems to be a network issue, please check connection and try again.");
            if (flag.equals("main"))
                bindViews();
            return false;
        }
        return true;
    }

    /*
    * Resolve city, state and country of the stored coordinates
    * @param Activity
    * */
    private static void resolveAddress(Activity activity) {
        try {
            Geocoder geocoder;
            List<Address> addresses;
            // Place names come back in the device's default language, and at most one result is
            // asked for.
            geocoder = new Geocoder(activity, Locale.getDefault());
            addresses = geocoder.getFromLocation(AppUtils.latitude, AppUtils.longitude, 1);
            // An empty result list makes get(0) throw, and the catch below swallows that along
            // with lookup failures. City, state and country then keep their earlier values, while
            // latitude and longitude are already updated.
            AppUtils.city = addresses.get(0).getLocality();
            AppUtils.state = addresses.get(0).getAdminArea();
            AppUtils.country = addresses.get(0).getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Show dialog, to enable location service from settings
    * */
    private void showGpsDialog() {
        // Not cancelable, so the user has to choose YES or NO. NO closes the dialog and binds the
        // home cards, which then work without location.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("GPS Settings");
        builder.setMessage("Your GPS seems to be disabled, click 'YES' to enable it from Location Setting.").setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The return from the location settings screen is handled in onActivityResult
                // under code 102.
                startActivityForResult(intent, 102);
            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                bindViews();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //check permission response and resolve permission response
        if (requestCode == 100) {
            // An empty result array means the request was interrupted; nothing is done, and the
            // cards stay unbound.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation(MainActivity.this, "main");
                } else {
                    // When none of the three permissions may show a rationale, the system prompt
                    // will not appear again (for example after "don't ask again"), so only the
                    // app's settings page can grant them; its return comes back as code 101.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CALL_PHONE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Need Permission");
                        builder.setMessage("App must have to allow all permissions asking on screen. Press 'Allow' to redirect in " + getString(R.string.app_name) + " settings.");
                        builder.setPositiveButton("Allow from settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 101);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                bindViews();
                            }
                        });
                        builder.show();
                    } else {
                        // The user can still be prompted, so the explanation's Grant button asks
                        // again under code 100, which brings the answer back into this method.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Need Permission");
                        builder.setMessage("App needs both Location & Call phone accessibility permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE}, 100);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                bindViews();
                            }
                        });
                        builder.show();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102: location settings screen, 101: app details settings screen
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK return from the location settings waits 1000 ms before asking for a fix,
            // while a cancelled return below asks at once.
            if (requestCode == 102) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLocation(MainActivity.this, "main");
                    }
                }, 1000);
            }
            // Code 101 takes the same path for both result codes and shows the message either way;
            // checkPermissions then decides from the real permission state and asks again if any
            // permission is still missing.
            if (requestCode == 101) {
                AppUtils.showMessage(this, "Permission granted.");
                checkPermissions();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 102) {
                requestLocation(MainActivity.this, "main");
            }
            if (requestCode == 101) {
                AppUtils.showMessage(this, "Permission granted.");
                checkPermissions();
            }
        }
    }

    /**
     * The cards have no click listener until this runs, so taps before a location attempt ends do
     * nothing. Each call loads the banner and shows an interstitial again.
     */
    public final void bindViews() {
        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);
        AppUtils.showInterstitialAd(this);

        numberLocatorLayout = (LinearLayout) findViewById(R.id.llNumberLocator);
        numberLocatorCard = (CardView) findViewById(R.id.cvNumberLocator);

        rechargeLayout = (LinearLayout) findViewById(R.id.llRechargePlans);
        rechargeCard = (CardView) findViewById(R.id.cvRechargePlans);

        ussdLayout = (LinearLayout) findViewById(R.id.llUSSDCodes);
        ussdCard = (CardView) findViewById(R.id.cvUSSDCodes);

        simInfoLayout = (LinearLayout) findViewById(R.id.llSimInfo);
        simInfoCard = (CardView) findViewById(R.id.cvSimInfo);

        locationInfoLayout = (LinearLayout) findViewById(R.id.llLocationInfo);
        locationInfoCard = (CardView) findViewById(R.id.cvLocationInfo);

        banksLayout = (LinearLayout) findViewById(R.id.llBanks);
        banksCard = (CardView) findViewById(R.id.cvBanks);

        numberLocatorCard.setOnClickListener(this);
        rechargeCard.setOnClickListener(this);
        ussdCard.setOnClickListener(this);
        simInfoCard.setOnClickListener(this);
        locationInfoCard.setOnClickListener(this);
        banksCard.setOnClickListener(this);
    }

    private LinearLayout numberLocatorLayout, rechargeLayout, ussdLayout, simInfoLayout, locationInfoLayout, banksLayout;

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the activity closes only through the Later button.
        // Because the dialog is cancelable, back or a tap outside just dismisses it.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_rate_us, null);
        builder.setView(view);
        builder.setCancelable(true);
        Button rateApp = (Button) view.findViewById(R.id.btnRateUs);
        Button later = (Button) view.findViewById(R.id.btnLater);

        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rateDialog is assigned below before the dialog is shown, so it is set by the
                // time either button can be tapped.
                rateDialog.dismiss();
                final String appPackageName = getApplicationContext().getPackageName();
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The flags open the store as a separate task that is not kept in history, using
                // NEW_DOCUMENT from Lollipop on and NEW_TASK before it.
                goToMarket.addFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT : Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no app handles the market scheme, startActivity throws
                    // ActivityNotFoundException, and the store's web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
                finish();
            }
        });

        rateDialog = builder.create();
        rateDialog.show();
        // A transparent window background leaves only the inflated layout's own background drawn;
        // the window is available once the dialog has been shown.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
