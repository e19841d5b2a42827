package com.id.allcall.location.trackernumbreid;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Geocoder shadow for runs that supply a fix: every Geocoder the app makes answers with the one
 * address set here (Robolectric's own shadow holds its answer per instance, and the app makes a
 * new Geocoder on each lookup).
 */
@Implements(Geocoder.class)
public class FixedGeocoder {

    /**
     * Static, so the value set by one test stays for the next until set again. Until set, every
     * lookup gets no address.
     */
    public static List<Address> addresses = Collections.emptyList();

    public static void set(String city, String state, String country) {
        Address address = new Address(Locale.getDefault());
        address.setLocality(city);
        address.setAdminArea(state);
        address.setCountryName(country);
        // Replaces the whole answer; each call leaves exactly one address.
        addresses = Collections.singletonList(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }
}
