// Plain stand-in for the StartApp ad SDK's start-up call: it does nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK
{
    public static void init(Activity activity, String appId, boolean returnAds)
    {
    }
}
