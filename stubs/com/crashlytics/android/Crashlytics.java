// Stand-in for the Crashlytics crash-reporting kit (not served from Maven Central): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
