// Stand-in for the Fabric kit loader (not served from Maven Central): starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    /**
     * Starts no kits, unlike the real Fabric.
     */
    public static void with(Context context, Crashlytics... kits) {
    }
}
