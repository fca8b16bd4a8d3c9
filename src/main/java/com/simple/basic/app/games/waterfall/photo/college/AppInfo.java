/*
 * Holds one catalog entry filled in by the feed parser: an icon bitmap, a display name and a link,
 * each stored and returned through plain getters and setters with no checks or defaults.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.graphics.Bitmap;

public class AppInfo
{
    private Bitmap icon;
    private String name;
    private String url;
    public Bitmap getIcon()
    {
        return icon;
    }
    public void setIcon(Bitmap icon)
    {
        this.icon = icon;
    }
    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public String getUrl()
    {
        return url;
    }
    public void setUrl(String url)
    {
        this.url = url;
    }
}
