package com.google.ads;

/** Stand-in for the AdMob SDK's AdRequest: a request that carries nothing. */
public class AdRequest {
}
