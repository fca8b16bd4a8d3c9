// Plain stand-in for AdMob's start-up call: it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static void initialize(Context context, String appId)
    {
    }
}
