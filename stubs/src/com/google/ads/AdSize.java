package com.google.ads;

/** Stand-in for the AdMob SDK's AdSize: only the banner size the app asks for. */
public class AdSize {
    /**
     * Carries no width or height, unlike AdMob's 320×50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
