package com.google.ads;

import android.app.Activity;
import android.view.View;

/** Stand-in for the AdMob SDK's AdView: an empty view that loads and shows no ad. */
public class AdView extends View {
    /**
     * Ignores the size and unit id, and loadAd does nothing, unlike AdMob's view, which fetches
     * and shows a banner.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
