/*
 * Looks up the device position through the network and GPS providers when built with a Context,
 * keeps the last known fix in the static lastLocation, and registers itself for updates. The first
 * update it receives stops its updates and is broadcast with the action "LOCATION_CHANGED_ACTION"
 * and the double extras "latitude" and "longitude". The no-argument constructor does no lookup and
 * leaves context null.
 */
package com.id.allcall.location.trackernumbreid.extras;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public final class LocationService extends Service implements LocationListener {

    /**
     * Obtained in fetchLocation; static, so every instance shares it and each lookup reassigns it.
     */
    public static LocationManager locationManager;
    /**
     * Set true when either provider is enabled, even if no last fix was found.
     */
    public boolean locationAvailable;
    double latitude;
    double longitude;
    public static Location lastLocation;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    private Context context;


    public LocationService() {
        this.locationAvailable = false;

    }

    /**
     * Starts the lookup at once; updates for a listener are delivered on the calling thread's
     * Looper, so build this on a thread that has one.
     */
    public LocationService(Context androidContext) {
        this.locationAvailable = false;
        this.context = androidContext;

        fetchLocation();
    }

    /**
     * No permission check is made here; without location permission the request throws a
     * SecurityException, which the catch below only logs.
     */
    @SuppressLint("MissingPermission")
    private Location fetchLocation() {

        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // No provider enabled: nothing is requested and locationAvailable stays false.
            if (!gpsEnabled && !networkEnabled) {

            } else {
                this.locationAvailable = true;

                if (networkEnabled) {
                    // Minimum 60000 ms (1000 * 60) and 10 m between updates.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, (1000 * 60), 10, this);
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
                // GPS is only asked when the network provider had no last fix, or was off; a fix
                // that an earlier instance left in lastLocation does not count.
                if (gpsEnabled && (!networkEnabled || lastLocation == null)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, (1000 * 60), 10, this);
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "GPS.getLocation() => " + e.getMessage());
        }

        // Null when no provider had a last fix; the constructor ignores the return value.
        return lastLocation;
    }

    /**
     * Returns 0.0 before any fix; a non-null lastLocation wins over the field, and
     * onLocationChanged updates only the field.
     */
    public double getLatitude() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (locationManager != null) {

            locationManager.removeUpdates(LocationService.this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        if (location.getAccuracy() != 0.0f) {

        }

        // Removes this listener from both providers, so updates end at the first fix received.
        locationManager.removeUpdates(this);
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        // The intent has no target component, so any registered receiver filtering on the action
        // gets it.
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.setAction("LOCATION_CHANGED_ACTION");
        context.sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
