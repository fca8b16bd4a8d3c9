// Plain stand-in for StartApp's interstitial ads: no ad is ever shown.
package com.startapp.android.publish.adsCommon;

public class StartAppAd
{
    public static void enableAutoInterstitial()
    {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences)
    {
    }
}
