// Plain stand-in for AdMob's banner size: only the field that the app reads.
package com.google.android.gms.ads;

public class AdSize
{
    public static final AdSize BANNER = new AdSize();
}
