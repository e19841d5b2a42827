/*
 * Checks the first-launch consent flow and the timed forward on later launches. Ticking the
 * privacy checkbox swaps a dead button for a live one. Only the live button saves privacy_checked
 * in shared preferences, starts MainActivity and finishes the splash. A second SplashActivity
 * built afterwards hides the privacy block and forwards by itself once the main looper has
 * advanced 2000 ms.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.id.allcall.location.trackernumbreid.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // Consent on the first launch, then later launches forward after the delay.
    @Test
    public void firstLaunchAsksConsentThenLaterLaunchForwards() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        View plain = splash.findViewById(R.id.btnGetStarted), live = splash.findViewById(R.id.btnGetStartedChecked);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llprivacy).getVisibility());
        assertEquals(View.VISIBLE, plain.getVisibility());
        assertEquals(View.GONE, live.getVisibility());
        plain.performClick();
        // Idling for zero duration runs only tasks already due. This shows that the unchecked
        // button starts nothing, even after its posted work runs.
        idle(Duration.ZERO);
        assertNull(shadow.getNextStartedActivity());

        splash.findViewById(R.id.cbPrivacy).performClick();
        assertEquals(View.GONE, plain.getVisibility());
        assertEquals(View.VISIBLE, live.getVisibility());
        live.performClick();
        idle(Duration.ZERO);
        // The preferences file name and the key are read as literal strings, so renaming either in
        // the activity breaks this assertion.
        assertTrue(splash.getSharedPreferences("com.id.allcall.location.trackernumbreid.preferences", Context.MODE_PRIVATE)
                .getBoolean("privacy_checked", false));
        assertMain(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.llprivacy).getVisibility());
        // After 1900 ms there must be no forward yet. The next 100 ms brings the total to 2000 ms,
        // which does forward, so the delay must be more than 1900 ms and at most 2000 ms.
        idle(Duration.ofMillis(1900));
        assertNull(shadowOf(again).getNextStartedActivity());
        idle(Duration.ofMillis(100));
        assertMain(shadowOf(again).getNextStartedActivity());
    }

    private static void idle(Duration d) {
        // idleFor advances the paused main looper's clock by d and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void assertMain(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
