// Plain stand-in for the AdMob banner view (ad services are not rebuilt here): an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    public AdView(Context context)
    {
        super(context);
    }

    // No ad is ever loaded, so the banner takes no room
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void loadAd(AdRequest adRequest)
    {
    }
}
