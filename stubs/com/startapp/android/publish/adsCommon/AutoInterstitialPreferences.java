// Plain stand-in for StartApp's interstitial settings: the setter only hands the object back.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences
{
    public AutoInterstitialPreferences setActivitiesBetweenAds(int activities)
    {
        return this;
    }
}
