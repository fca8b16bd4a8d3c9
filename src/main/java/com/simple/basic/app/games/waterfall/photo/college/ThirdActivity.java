/*
 * Shows the framed picture from AppUtils.framedPhoto under a MyView drawing layer, lets the user
 * pick a brush style or the eraser, and saves the framed layout as a JPEG before opening the
 * gallery. Each brush button switches the view to drawing and opens a dialog whose buttons store a
 * style number in the static drawMode, call the matching MyView method and close the dialog.
 * Saving snapshots the FrameLayout totalframe2 through its drawing cache into a time-stamped file
 * in a folder under external storage. A banner ad is added to the banner container on the first
 * resume. Most handlers swallow their exceptions, so a failing step leaves the screen as it was.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThirdActivity extends Activity
{
    private ImageView photoView;

    /**
     * Drawing layer whose style is set by the dialog buttons and by erase.
     */
    private MyView drawView;
    private Button glowButton;
    private Button rainbowButton;
    private Button embossButton;
    private Button eraseButton;
    private Button saveButton;

    private Dialog glowDialog;
    private Dialog rainbowDialog;
    private Dialog embossDialog;

    // Drawing style chosen in the glow, rainbow or emboss dialog
    public static int drawMode = 0;

    /**
     * Layout whose drawing cache becomes the saved picture, so whatever it draws, including the
     * drawing layer if it sits inside, goes into the file.
     */
    private FrameLayout totalFrame;

    /**
     * Target folder for saved pictures, set in onCreate and read by saveImage.
     */
    private File photoDir;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_third);

            // Folder named by R.string.foldername at the external storage root, made with any
            // missing parents; if it cannot be made, saving fails later and returns false.
            photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.foldername));
            if(!photoDir.exists())
                photoDir.mkdirs();

            totalFrame = (FrameLayout)findViewById(R.id.totalframe2);

            photoView = (ImageView) findViewById(R.id.photo2);
            // Without a framed picture the activity finishes, but the rest of onCreate still runs
            // and wires up the buttons.
            if(AppUtils.framedPhoto!=null)
                photoView.setImageBitmap(AppUtils.framedPhoto);
            else
                finish();

            drawView = (MyView)findViewById(R.id.drawView);
            // Drawing is switched on at once, so the user can draw before opening any dialog.
            drawView.startDrawing();

            glowButton = (Button)findViewById(R.id.glow);
            rainbowButton = (Button)findViewById(R.id.rainbow);
            embossButton = (Button)findViewById(R.id.emboss);
            eraseButton = (Button)findViewById(R.id.erase);
            saveButton = (Button)findViewById(R.id.save);

            glowButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // startDrawing runs before the dialog opens, so it takes effect even if
                        // the dialog is closed without a choice.
                        drawView.startDrawing();
                        showGlowDialog();
                    }
                    catch(Exception e){}
                }
            });

            rainbowButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawView.startDrawing();
                        showRainbowDialog();
                    }
                    catch(Exception e){}
                }
            });

            embossButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawView.startDrawing();
                        showEmbossDialog();
                    }
                    catch(Exception e){}
                }
            });

            eraseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The paint is reset before erasing starts, so the eraser does not keep
                        // the last brush style.
                        drawView.resetPaint();
                        drawView.startErasing();
                    }
                    catch(Exception e){}
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The gallery opens only on a picture that was saved
                        if(saveImage())
                            startActivity(new Intent(ThirdActivity.this, GalleryActivity.class));
                    }
                    catch(Exception e){}
                }
            });
        }
        catch(Exception e){}
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Looked up again on each resume; the ad setup below does not use it.
            totalFrame = (FrameLayout)findViewById(R.id.totalframe2);
            // The banner is made on the first resume and kept on the later ones
            if(adView == null)
            {
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                // The ad unit id comes from resources, so it can differ per build without code
                // changes.
                adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
                LinearLayout adContainer = (LinearLayout)findViewById(R.id.banner);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
        catch(Exception e){}
    }

    /**
     * Builds a new untitled dialog on each call and wires its four buttons to drawMode 0, 1, 2 and
     * 3 with the matching MyView method; any failure while building it is swallowed and no dialog
     * appears.
     */
    private void showGlowDialog()
    {
        try
        {
            glowDialog = new Dialog(this);
            glowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            glowDialog.setContentView(R.layout.glowdrawdialog);
            glowDialog.show();

            Button normalButton = (Button)glowDialog.findViewById(R.id.button1);
            Button innerBlurButton = (Button)glowDialog.findViewById(R.id.button2);
            Button outerBlurButton = (Button)glowDialog.findViewById(R.id.button3);
            Button softGlowButton = (Button)glowDialog.findViewById(R.id.button4);

            normalButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // drawMode is set before the view method is called, so it records the
                        // choice even if that call then throws.
                        drawMode = 0;
                        drawView.normal(true);
                        glowDialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        Log.i("photoapp",e.getMessage());
                    }
                }
            });

            innerBlurButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawMode = 1;
                        drawView.innerBlur(true);
                        glowDialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        Log.i("photoapp",e.getMessage());
                    }
                }
            });

            outerBlurButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawMode = 2;
                        drawView.outerBlur(true);
                        glowDialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        Log.i("photoapp",e.getMessage());
                    }
                }
            });

            softGlowButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawMode = 3;
                        drawView.softGlow(true);
                        glowDialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        Log.i("photoapp",e.getMessage());
                    }
                }
            });
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Same pattern as the glow dialog, with two buttons that store drawMode 5 and 6.
     */
    private void showRainbowDialog()
    {
        try
        {
            rainbowDialog = new Dialog(this);
            rainbowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rainbowDialog.setContentView(R.layout.rainbowdrawdialog);
            rainbowDialog.show();

            Button rainbowButon = (Button)rainbowDialog.findViewById(R.id.button5);
            Button rainbowShaderButton = (Button)rainbowDialog.findViewById(R.id.button6);

            rainbowButon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawMode = 5;
                        drawView.rainbow(true);
                        rainbowDialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        Log.i("photoapp",e.getMessage());
                    }
                }
            });

            rainbowShaderButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawMode = 6;
                        drawView.rainbowShader(true);
                        rainbowDialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        Log.i("photoapp",e.getMessage());
                    }
                }
            });
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Same pattern as the glow dialog, with two buttons that store drawMode 7 and 8.
     */
    private void showEmbossDialog()
    {
        try
        {
            embossDialog = new Dialog(this);
            embossDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            embossDialog.setContentView(R.layout.embossdrawdialog);
            embossDialog.show();

            Button embosButton = (Button)embossDialog.findViewById(R.id.button7);
            Button randomEmbosButton = (Button)embossDialog.findViewById(R.id.button8);

            embosButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawMode = 7;
                        drawView.emboss(true);
                        embossDialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        Log.i("photoapp",e.getMessage());
                    }
                }
            });

            randomEmbosButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        drawMode = 8;
                        drawView.randomEmboss(true);
                        embossDialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        Log.i("photoapp",e.getMessage());
                    }
                }
            });
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Returns true only when compress reports the JPEG written; any failure on the way, including
     * a null drawing cache, ends in false.
     */
    private boolean saveImage()
    {
        try
        {
            // The cache stays enabled after the save, so later saves reuse it.
            totalFrame.setDrawingCacheEnabled(true);
            Bitmap bitmap = totalFrame.getDrawingCache();

            // File name is R.string.filename followed by the millisecond clock value and ".jpg",
            // so two saves a few milliseconds apart get different files.
            File myImage = new File(photoDir.getAbsolutePath(),getResources().getString(R.string.filename) + String.valueOf(System.currentTimeMillis()) + ".jpg");
            if(!myImage.exists())
            {
                try
                {
                    // A failure here is only printed; the FileOutputStream below still tries to
                    // create the file itself.
                    myImage.createNewFile();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }

            try(FileOutputStream out = new FileOutputStream(myImage))
            {
                // Quality 100 is the highest JPEG setting; the stream is closed by
                // try-with-resources after compress returns.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {
        }
        return false;
    }

}
