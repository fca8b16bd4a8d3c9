/*
 * Shared static state and helpers for the photo screens: the chosen photos and the finished framed
 * picture passed between activities, the thumbnail and frame resource tables, a network check, a
 * stream copy, and a touch listener that drags and pinches a photo inside its ImageView. The
 * tables pair by position: entry i of a thumbnail array and entry i of its matching frame array
 * name the same numbered drawable pair. Because all of it is static, any screen can overwrite a
 * value another screen is still about to read.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils
{
    public static String appName = "";

    public static String deviceInfo = "";

    public enum Tier {ONE, TWO, THREE, FOUR}

    public enum Level {ONE,	TWO, THREE}

    /**
     * Starts at Level.ONE until a screen changes it.
     */
    public static Level mode = Level.ONE;

    public static Bitmap photo1 = null;

    public static Bitmap photo2 = null;

    public static Bitmap photo3 = null;

    public static Bitmap photo4 = null;

    /**
     * The finished picture read by ThirdActivity, which closes at once when this is still null.
     */
    public static Bitmap framedPhoto = null;

    public static int index = 0;

    /**
     * Twelve thumbnails aligned with frameResIds: entry 0 pairs f1 with frame1, entry 11 pairs f12
     * with frame12.
     */
    public static int[] thumbnailResIds =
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

    /**
     * The three groups split the twelve pairs in order, four each: group 1 holds 1 to 4, group 2
     * holds 5 to 8, group 3 holds 9 to 12, aligned with their frame groups.
     */
    public static int[] thumbnailGroup1 =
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

    public static int[] thumbnailGroup2 =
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

    public static int[] thumbnailGroup3 =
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
                    R.drawable.frame11,
                    R.drawable.frame12
            };

    /**
     * True when any network listed by getAllNetworkInfo is CONNECTED; the loop keeps scanning
     * after a match, but nothing sets the flag back to false.
     */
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
            // An exception, such as a missing network-state permission, returns what was found
            // before it: false if it came before any connected entry.
            return isNetworkAvailable;
        }
    }

    // A failed read or write reaches the caller, which learns that the copy is not whole
    public static void copyStream(InputStream input, OutputStream output) throws IOException
    {
        // Copies in 1024-byte chunks until read returns -1; neither stream is flushed or closed
        // here, so the caller owns both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while((bytesRead = input.read(buffer, 0, 1024)) != -1)
        {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The editors' photo slots: a touch selects the slot (select()), one finger then drags the photo
     * inside it and two fingers pinch it larger or smaller, through the ImageView's matrix.
     */
    public static abstract class PhotoTouchListener implements View.OnTouchListener
    {
        /**
         * Matrix at the last finger-down; each move rebuilds from it, so steps never compound.
         */
        private Matrix startMatrix = new Matrix();
        /**
         * Midpoint of the first and last pointers at the last finger-down: the drag origin and the
         * pinch pivot.
         */
        private PointF start = new PointF();
        /**
         * Distance between the first two fingers at the last finger-down, or 0 when only one was
         * down; ACTION_MOVE uses it to choose drag (0) or pinch.
         */
        private float startSpacing;

        /**
         * Called on the first finger of every gesture, before any check on the photo.
         */
        protected abstract void select();

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            ImageView image = (ImageView)view;
            switch(event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    select();
                    // falls through: the first finger starts the gesture as any other does
                case MotionEvent.ACTION_POINTER_DOWN:
                    // An empty slot is only selected: its next photo is scaled as in an untouched slot
                    if(image.getDrawable() == null)
                        break;
                    // The gesture goes on from the matrix that the photo is drawn with now
                    startMatrix.set(image.getImageMatrix());
                    // Copying the current matrix before switching to MATRIX keeps the photo where
                    // it was drawn, instead of letting it jump when the scale type changes.
                    image.setScaleType(ImageView.ScaleType.MATRIX);
                    image.setImageMatrix(startMatrix);
                    // With one finger last is 0, so start is that finger's point; with fingers at
                    // (100, 200) and (300, 400) start is (200, 300).
                    int last = event.getPointerCount() - 1;
                    start.set((event.getX(0) + event.getX(last)) / 2, (event.getY(0) + event.getY(last)) / 2);
                    startSpacing = spacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag is the total offset since the finger-down, not the change since the
                    // last move: down at (50, 50) and now at (80, 60) shifts the photo by (30,
                    // 10).
                    Matrix matrix = new Matrix(startMatrix);
                    if(startSpacing == 0)
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    else if(event.getPointerCount() > 1)
                    {
                        // Fingers 100 px apart at the start and 150 px apart now give scale 1.5
                        // about the start midpoint; 50 px would give 0.5.
                        float scale = spacing(event) / startSpacing;
                        matrix.postScale(scale, scale, start.x, start.y);
                    }
                    // After a pinch, the finger left behind does nothing until the next touch
                    else
                        break;
                    image.setImageMatrix(matrix);
                    break;
            }
            // Returning true for ACTION_DOWN is what makes the view deliver the later move and
            // pointer events of the gesture.
            return true;
        }

        /**
         * Measures only pointers 0 and 1, so a third finger changes the midpoint through last but
         * not the spacing.
         */
        private static float spacing(MotionEvent event)
        {
            if(event.getPointerCount() < 2)
                return 0;
            return (float)Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
    }
}
