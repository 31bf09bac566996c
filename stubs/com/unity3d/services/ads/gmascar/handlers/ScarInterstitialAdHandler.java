// Stand-in for Unity Ads' GMA SCAR interstitial handler: the type only.
package com.unity3d.services.ads.gmascar.handlers;

/**
 * Empty here, unlike the Unity Ads class, which has members.
 */
public class ScarInterstitialAdHandler {
}
