package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the Google Maps add-on's MapActivity, which no registry serves: a plain Activity
 * whose subclasses say whether they show a route.
 */
public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
