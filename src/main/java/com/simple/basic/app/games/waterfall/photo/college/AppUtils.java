package com.simple.basic.app.games.waterfall.photo.college;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils
{
    public static String statusMessage = "";

    public static String errorMessage = "";

    public enum Tier {ONE, TWO, THREE, FOUR}

    public enum Level {ONE,	TWO, THREE}

    public static Level mode = Level.ONE;

    public static Bitmap background = null;

    public static Bitmap frame = null;

    public static Bitmap sticker = null;

    public static Bitmap overlay = null;

    public static Bitmap photo = null;

    public static int index = 0;

    public static int[] photoResIds =
            {
                    R.drawable.f1,
                    R.drawable.f2,
                    R.drawable.f3,
                    R.drawable.f4,
                    R.drawable.f5,
                    R.drawable.f6,

                    R.drawable.f7,
                    R.drawable.f8,
                    R.drawable.f9,
                    R.drawable.f10,
                    R.drawable.f11,
                    R.drawable.f12
            };

    public static int[] frameResIds =
            {
                    R.drawable.frame1,
                    R.drawable.frame2,
                    R.drawable.frame3,
                    R.drawable.frame4,
                    R.drawable.frame5,
                    R.drawable.frame6,

                    R.drawable.frame7,
                    R.drawable.frame8,
                    R.drawable.frame9,
                    R.drawable.frame10,
                    R.drawable.frame11,
                    R.drawable.frame12
            };

    public static int[] photoGroup1 =
            {
                    R.drawable.f1,
                    R.drawable.f2,
                    R.drawable.f3,
                    R.drawable.f4
            };

    public static int[] frameGroup1 =
            {
                    R.drawable.frame1,
                    R.drawable.frame2,
                    R.drawable.frame3,
                    R.drawable.frame4
            };

    public static int[] photoGroup2 =
            {
                    R.drawable.f5,
                    R.drawable.f6,
                    R.drawable.f7,
                    R.drawable.f8
            };

    public static int[] frameGroup2 =
            {
                    R.drawable.frame5,
                    R.drawable.frame6,
                    R.drawable.frame7,
                    R.drawable.frame8
            };

    public static int[] photoGroup3 =
            {
                    R.drawable.f9,
                    R.drawable.f10,
                    R.drawable.f11,
                    R.drawable.f12
            };

    public static int[] frameGroup3 =
            {
                    R.drawable.frame9,
                    R.drawable.frame10,
                    R.drawable.frame1,
                    R.drawable.frame12
            };

    public static boolean isNetworkAvailable(Context ctx)
    {
        boolean isNetworkAvailable = false;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null)
            {
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if(info != null)
                {
                    for(int i = 0; i < info.length; i++)
                    {
                        if(info[i].getState() == NetworkInfo.State.CONNECTED)
                        {
                            isNetworkAvailable = true;
                        }
                    }
                }
            }

            return isNetworkAvailable;
        }
        catch(Exception ex)
        {
            return isNetworkAvailable;
        }
    }

    public static void copyStream(InputStream input, OutputStream output)
    {
        try
        {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while((bytesRead = input.read(buffer, 0, 1024)) != -1)
            {
                output.write(buffer, 0, bytesRead);
            }
        }
        catch(Exception ex)
        {
        }
    }
}
