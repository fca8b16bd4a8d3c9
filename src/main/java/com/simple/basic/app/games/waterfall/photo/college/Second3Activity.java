/*
 * Builds a collage of three photos under a selectable frame, with a draggable text label, and
 * hands a snapshot of the result to the next screen. A photo comes from the camera (request 2) or
 * the gallery (request 1). Either way it ends up in MainActivity.tempFile, which is passed to the
 * cropper (request 3). The cropped file is then decoded into whichever slot selectedSlot names,
 * and touching a photo changes that slot. Static fields carry state across screens: selectedSlot,
 * selectedColor and AppUtils.index. Saving stores the drawing cache of totalFrame in
 * AppUtils.framedPhoto before ThirdActivity starts.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mvltrapps.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One screen of the collage flow; most of its UI work is wrapped in try blocks whose catches are
 * empty, so a failing step stops silently and the screen stays as it was.
 */
public class Second3Activity extends Activity
{

    // instance of photo dialog
    private Dialog photoDialog;
    /**
     * Frame picker dialog, kept as a field so the click listener inside FrameAdapter can dismiss
     * it.
     */
    private Dialog gridDialog;
    /**
     * Stays null until the first onResume creates the banner; the null check there keeps a second
     * banner from being added.
     */
    private AdView mAdView;
    private Button changePhotoButton;
    private Button changeFrameButton;
    private Button addTextButton;
    private Button saveButton;
    private FrameLayout totalFrame;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    /**
     * Only one of the three borders is visible at a time, the one matching selectedSlot.
     */
    public ImageView borderOne;
    public ImageView borderTwo;
    public ImageView borderThree;
    /**
     * The frame artwork is set as this view's background, taken from AppUtils.frameGroup2 at
     * AppUtils.index.
     */
    private ImageView frameImage;
    /**
     * Container that the user can drag the text label around in.
     */
    private RelativeLayout textLayout;
    private TextView textView;
    private Dialog textDialog;
    /**
     * Reassigned each time the text dialog opens, so the font, size and color callbacks update the
     * input of the dialog now showing.
     */
    private EditText textInput;
    /**
     * Last saved label text; it refills the input each time the text dialog reopens.
     */
    private String text = "Demo Studio";
    /**
     * Kept index-aligned with fontNames, one entry per file, so a single index picks both a name
     * and its face.
     */
    private List<Typeface> typefaces;
    private Dialog fontDialog;
    private String[] fontNames;
    /**
     * Shared index into fontNames and typefaces; it starts at the first font found.
     */
    private int fontIndex = 0;
    private Dialog sizeDialog;
    private String[] sizeLevels;
    /**
     * Index into sizeLevels; 2 selects "20", so text starts at 20.
     */
    private int sizeIndex = 2;
    /**
     * Static, but onCreate resets it to red each time the screen is built.
     */
    public static int selectedColor;
    /**
     * Offset between the finger's raw screen position and the label's margins, set on down and
     * used on move.
     */
    private int xDelta;
    private int yDelta;

    /**
     * Static, so it outlives this activity instance, and onCreate reads it to decide which border
     * to show.
     */
    public static AppUtils.Tier selectedSlot = AppUtils.Tier.ONE;

    /**
     * FrameAdapter keeps a single ViewHolder for every row, so it only ever points at the image of
     * the row built most recently.
     */
    public class ViewHolder
    {
        private ImageView imageView;
    }

    /**
     * Fills the frame picker grid with thumbnails; a tap applies the frame at the same position.
     */
    public class FrameAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        private ViewHolder holder;

        /**
         * Looks up the inflater once, and every getView call reuses it.
         */
        public FrameAdapter(Context context)
        {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();

        }

        @Override
        public int getCount()
        {
            // The number of frames in frameGroup2 sets how many cells the grid shows.
            return AppUtils.frameGroup2.length;
        }

        @Override
        public Object getItem(int position)
        {
            return AppUtils.frameGroup2[position];
        }

        @Override
        public long getItemId(int position)
        {
            // The id is the position, the same index that a click stores in AppUtils.index.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call and convertView is not recycled.
            View view;
            try
            {
                view = inflater.inflate(R.layout.griditem,
                        null);
            } catch (Exception e)
            {
                // If inflation throws, whatever view the grid passed in is handed back unchanged.
                return convertView;
            }
            try
            {
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                // Cell size follows the screen width; for a width of 1080 it is 1080/2.2 = 490 by
                // 1080/3.2 = 337 pixels after truncation.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        (int) (MainActivity.screenWidth / 2.2), (int) (MainActivity.screenWidth / 3.2));
                params.leftMargin = 5;
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                holder.imageView.setLayoutParams(params);
                // The thumbnail comes from thumbnailGroup2 while a click applies frameGroup2 at the
                // same position. The count comes from frameGroup2, so thumbnailGroup2 needs at least
                // as many entries.
                holder.imageView.setImageResource(AppUtils.thumbnailGroup2[position]);

                view.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // AppUtils.index is static, so the chosen frame is also the one onCreate
                        // applies the next time this screen is built.
                        AppUtils.index = position;
                        frameImage.setBackgroundResource(AppUtils.frameGroup2[AppUtils.index]);
                        gridDialog.dismiss();
                    }
                });

            } catch (Exception e)
            {

            }

            // The row is returned even if setting its image or listener threw, and in that case it
            // may have no click action.
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Setup runs in one try, so an exception at any step leaves every later view and listener
        // unwired, with no error shown.
        try
        {
            setContentView(R.layout.activity_second3);
            totalFrame = (FrameLayout) findViewById(R.id.totalframe);
            imageView1 = (ImageView) findViewById(R.id.photo1);
            imageView2 = (ImageView) findViewById(R.id.photo2);
            imageView3 = (ImageView) findViewById(R.id.photo3);
            borderOne = (ImageView) findViewById(R.id.photo_border1);
            borderTwo = (ImageView) findViewById(R.id.photo_border2);
            borderThree = (ImageView) findViewById(R.id.photo_border3);
            frameImage = (ImageView) findViewById(R.id.frame);
            // Restores the border for the slot saved in the static selectedSlot, the same rule
            // that selectSlot applies on touch.
            if (selectedSlot == AppUtils.Tier.ONE)
            {
                borderOne.setVisibility(View.VISIBLE);
                borderTwo.setVisibility(View.GONE);
                borderThree.setVisibility(View.GONE);
            } else if (selectedSlot == AppUtils.Tier.TWO)
            {
                borderOne.setVisibility(View.GONE);
                borderTwo.setVisibility(View.VISIBLE);
                borderThree.setVisibility(View.GONE);
            } else
            {
                borderOne.setVisibility(View.GONE);
                borderTwo.setVisibility(View.GONE);
                borderThree.setVisibility(View.VISIBLE);
            }
            selectedColor = Color.RED;
            typefaces = new ArrayList<Typeface>();
            try
            {
                // File.listFiles returns null if the directory can't be read; the length access
                // then throws and the outer catch leaves fontNames null and typefaces empty.
                File[] fileList = new File("/system/fonts").listFiles();
                // One name and one typeface are added per file, which keeps the two collections
                // the same length.
                fontNames = new String[fileList.length];
                for (int i = 0; i < fileList.length; i++)
                {
                    fontNames[i] = fileList[i].getName();
                    Typeface typeface;
                    try
                    {
                        typeface = Typeface.createFromFile(fileList[i]);
                    } catch (Exception e)
                    {
                        // A font that can't be loaded keeps its row, in the default face
                        typeface = Typeface.DEFAULT;
                    }
                    typefaces.add(typeface);
                }
            } catch (Exception e)
            {
            }
            // Seventeen text sizes from 10 to 90 in steps of 5, stored as strings and parsed
            // whenever they are applied.
            sizeLevels = new String[]
                    {
                            "10", "15", "20", "25", "30", "35", "40", "45", "50", "55",
                            "60", "65", "70", "75", "80", "85", "90"
                    };
            textLayout = (RelativeLayout) findViewById(R.id.textrellayout);
            // The label is created in code and stays empty until showTextDialog first sets its
            // text.
            textView = new TextView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The label starts 200 pixels in from the left and top of textLayout.
            params.leftMargin = 200;
            params.topMargin = 200;
            params.bottomMargin = -250;
            params.rightMargin = -250;
            textView.setLayoutParams(params);
            textLayout.addView(textView);
            // lets the user drag the text label around the layout
            textView.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View view, MotionEvent event)
                {

                    // Raw screen coordinates are used because the view itself moves during the
                    // drag, and coordinates relative to it would shift as it moves.
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();
                    RelativeLayout.LayoutParams layoutParams;

                    layoutParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_DOWN:

                            // Example: a press at raw (500, 600) with margins (200, 200) stores
                            // deltas (300, 400); a move to (520, 650) then sets margins (220,
                            // 250).
                            xDelta = X - layoutParams.leftMargin;
                            yDelta = Y - layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_UP:

                            // Lifting the finger only recomputes the deltas, so the label stays
                            // where the last move put it.
                            xDelta = X - layoutParams.leftMargin;
                            yDelta = Y - layoutParams.topMargin;
                            break;
                        // Second-finger events are ignored and do not disturb the single-finger
                        // drag.
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The new left and top margins keep the finger at the same spot on the
                            // label that it pressed.
                            layoutParams.leftMargin = X - xDelta;
                            layoutParams.topMargin = Y - yDelta;
                            layoutParams.rightMargin = -250;
                            layoutParams.bottomMargin = -250;
                            view.setLayoutParams(layoutParams);
                            break;
                    }
                    textLayout.invalidate();
                    // Returning true consumes the gesture, so the label keeps receiving the move
                    // and up events after the down.
                    return true;
                }
            });
            // AppUtils.index is static, so the frame picked on an earlier visit is shown again.
            frameImage.setBackgroundResource(AppUtils.frameGroup2[AppUtils.index]);
            // Each listener differs only in the slot its select override passes to selectSlot.
            imageView1.setOnTouchListener(new PhotoOneTouchListener());
            imageView2.setOnTouchListener(new PhotoTwoTouchListener());
            imageView3.setOnTouchListener(new PhotoThreeTouchListener());
            changePhotoButton = (Button) findViewById(R.id.changephoto);
            changeFrameButton = (Button) findViewById(R.id.changeframe);
            addTextButton = (Button) findViewById(R.id.addtext);
            saveButton = (Button) findViewById(R.id.save);
            changePhotoButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        showPhotoDialog();
                    } catch (Exception e)
                    {
                    }
                }
            });
            changeFrameButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        showFrameDialog();
                    } catch (Exception e)
                    {
                    }
                }
            });
            addTextButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        showTextDialog();
                    } catch (Exception e)
                    {
                    }
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The cache is enabled only on save, and onResume turns it off again, so a
                        // later save builds a fresh bitmap of the current layout.
                        totalFrame.setDrawingCacheEnabled(true);
                        // The snapshot goes to ThirdActivity through a static field, not through
                        // the intent.
                        AppUtils.framedPhoto = totalFrame.getDrawingCache();
                        startActivity(new Intent(Second3Activity.this,
                                ThirdActivity.class));
                    } catch (Exception e)
                    {
                    }
                }
            });

        } catch (Exception e)
        {

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Looked up again here because onResume also runs when returning from ThirdActivity,
            // and the cache must be reset before another save.
            totalFrame = (FrameLayout) findViewById(R.id.totalframe);
            totalFrame.setDrawingCacheEnabled(false);
            // The banner is made on the first resume and kept on the later ones
            if (mAdView == null)
            {
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.BANNER);
                // The ad unit id comes from a string resource, and the banner is placed into the
                // layout with id banner.
                mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
                LinearLayout layout = (LinearLayout) findViewById(R.id.banner);
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } catch (Exception e)
        {
        }

    }

    /**
     * Builds a new text dialog on each call and seeds both the input and the on-screen label with
     * the current text, font, size and color.
     */
    protected void showTextDialog()
    {
        try
        {
            textDialog = new Dialog(this);
            textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            textDialog.setContentView(R.layout.dialogtext);
            // The dialog is not cancelable, so the save button is the only way to close it once it
            // is set up; the catch below closes it when setting it up fails.
            textDialog.setCancelable(false);
            textDialog.show();
            // Views are looked up only after show, on the dialog's own content.
            textInput = (EditText) textDialog.findViewById(R.id.yourtext);
            Button fonts = (Button) textDialog.findViewById(R.id.textfont);
            Button fontSize = (Button) textDialog.findViewById(R.id.textsize);
            Button textColor = (Button) textDialog.findViewById(R.id.textcolor);
            Button tcSaveButton = (Button) textDialog.findViewById(R.id.textsave);
            textInput.setText(text);
            // If no fonts were loaded, this get throws and the catch at the end closes the dialog.
            textInput.setTypeface(typefaces.get(fontIndex));
            // Float.parseFloat("20") gives 20, which TextView.setTextSize reads as scaled pixels.
            textInput.setTextSize(Float.parseFloat(sizeLevels[sizeIndex]));
            textInput.setTextColor(selectedColor);
            // Opening the dialog already puts the current text on the label, so the label appears
            // before the first save.
            textView.setText(text);
            textView.setTypeface(typefaces.get(fontIndex));
            textView.setTextSize(Float.parseFloat(sizeLevels[sizeIndex]));
            textView.setTextColor(selectedColor);
            fonts.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // A fresh font list dialog is created on every tap, and its choice applies
                        // to the input and the label at the same moment.
                        fontDialog = new Dialog(Second3Activity.this);
                        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        fontDialog.setContentView(R.layout.fontsdialoglayout);
                        fontDialog.show();
                        ListView fontsList = (ListView) fontDialog.findViewById(R.id.fontslist);
                        fontsList.setAdapter(new FontAdapter());

                        fontsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id)
                            {

                                // The row position indexes typefaces directly, since FontAdapter
                                // lists fontNames in the same order.
                                fontIndex = position;
                                textInput.setTypeface(typefaces.get(fontIndex));
                                textView.setTypeface(typefaces.get(fontIndex));
                                fontDialog.dismiss();
                            }
                        });
                    } catch (Exception e)
                    {

                    }
                }
            });

            fontSize.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    try
                    {
                        // The size picker reuses the font list layout and only swaps in
                        // SizeAdapter.
                        sizeDialog = new Dialog(Second3Activity.this);
                        sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        sizeDialog.setContentView(R.layout.fontsdialoglayout);
                        sizeDialog.show();
                        ListView fontsList = (ListView) sizeDialog.findViewById(R.id.fontslist);
                        fontsList.setAdapter(new SizeAdapter());

                        fontsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id)
                            {
                                // Example: position 4 selects "30", so both the input and the
                                // label switch to 30.
                                sizeIndex = position;
                                textInput.setTextSize(Float.parseFloat(sizeLevels[sizeIndex]));
                                textView.setTextSize(Float.parseFloat(sizeLevels[sizeIndex]));
                                sizeDialog.dismiss();
                            }
                        });
                    } catch (Exception e)
                    {
                    }
                }
            });
            textColor.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        showColorPicker();
                    } catch (Exception e)
                    {
                        Log.e("colorpickererror", e.getMessage());
                    }
                }
            });
            // Only the text waits for this save; font, size and color already took effect when
            // they were chosen.
            tcSaveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Surrounding spaces are trimmed before the text is stored and shown, so "
                        // Hi " becomes "Hi".
                        text = textInput.getText().toString().trim();
                        textView.setText(text);
                        textDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            });
        } catch (Exception e)
        {
            // Closes a dialog whose setup failed, because it cannot be cancelled in any other way.
            textDialog.dismiss();
        }
    }

    /**
     * Opens the picker at the current color; a choice updates the static color, the input and the
     * label, while cancelling changes nothing.
     */
    private void showColorPicker()
    {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, selectedColor,
                new ColorPickerDialog.ColorPickerListener()
                {
                    @Override
                    public void onCancel(ColorPickerDialog dialog)
                    {
                    }

                    @Override
                    public void onColorSelected(ColorPickerDialog dialog, int color)
                    {
                        selectedColor = color;
                        textInput.setTextColor(selectedColor);
                        textView.setTextColor(selectedColor);
                    }
                });
        colorPickerDialog.show();
    }

    /**
     * Lists each system font file by name, drawn in its own typeface; getItem is not used and
     * returns null.
     */
    class FontAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return fontNames.length;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated every time and convertView is not recycled.
            View view = getLayoutInflater().inflate(R.layout.list, parent, false);
            TextView listText = (TextView) view.findViewById(R.id.title);
            listText.setText(fontNames[position]);
            // Relies on typefaces having an entry for every position in fontNames.
            listText.setTypeface(typefaces.get(position));
            return view;
        }
    }

    /**
     * Lists the size strings from sizeLevels in order, so a row position is also a sizeIndex.
     */
    class SizeAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return sizeLevels.length;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = getLayoutInflater().inflate(R.layout.list, parent, false);
            TextView listText = (TextView) view.findViewById(R.id.title);
            listText.setText(sizeLevels[position]);
            return view;
        }
    }

    /**
     * Hands the cropper the path of MainActivity.tempFile under the key image-path with request
     * code 3; onActivityResult later decodes that same file.
     */
    private void launchCropper()
    {
        try
        {
            Intent intent = new Intent(Second3Activity.this, CropImage.class);
            intent.putExtra("image-path", MainActivity.tempFile.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            startActivityForResult(intent, 3);
        } catch (Exception e)
        {
        }
    }

    /**
     * Creates a new frame picker dialog on each call; a click in FrameAdapter applies the frame
     * and dismisses it.
     */
    protected void showFrameDialog()
    {
        try
        {
            gridDialog = new Dialog(Second3Activity.this);
            gridDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            gridDialog.setContentView(R.layout.grid_layout);
            gridDialog.show();
            GridView gridView = (GridView) gridDialog.findViewById(R.id.gridview);
            gridView.setAdapter(new FrameAdapter(Second3Activity.this));
        } catch (Exception e)
        {

        }
    }

    /**
     * Offers two sources, and both end with the image in MainActivity.tempFile followed by a crop.
     */
    protected void showPhotoDialog()
    {
        try
        {
            photoDialog = new Dialog(Second3Activity.this);
            photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            photoDialog.setContentView(R.layout.photodialog);
            photoDialog.show();
            Button camera = (Button) photoDialog.findViewById(R.id.camera);
            Button gallery = (Button) photoDialog.findViewById(R.id.gallery);
            camera.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try
                        {
                            Uri mImageCaptureUri = null;
                            String state = Environment.getExternalStorageState();
                            if (Environment.MEDIA_MOUNTED.equals(state))
                            {
                                mImageCaptureUri = Uri.fromFile(MainActivity.tempFile);
                            } else
                            {
                                try
                                {
                                    mImageCaptureUri = Uri.fromFile(MainActivity.tempFile);
                                } catch (Exception e)
                                {
                                }
                            }
                            // The camera is asked to write its image into tempFile, so request 2
                            // needs nothing from the returned intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                            intent.putExtra("return-data", true);
                            // Request code 2 routes the camera result to the branch that goes
                            // straight to cropping.
                            startActivityForResult(intent, 2);
                        } catch (ActivityNotFoundException e)
                        {
                        }
                        // The dialog is dismissed even when no camera app could be started, since
                        // that exception is caught just above.
                        photoDialog.dismiss();
                    } catch (Exception e)
                    {
                        Log.i("photodialog", e.getMessage());
                    }
                }
            });
            gallery.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Request code 1 marks a gallery pick, whose content Uri is copied into
                        // tempFile when it returns.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1);
                        photoDialog.dismiss();
                    } catch (Exception e)
                    {
                        Log.i("photodialog", e.getMessage());
                    }
                }
            });
        } catch (Exception e)
        {
        }
    }

    /**
     * Any result other than RESULT_OK returns at once, and super is not called for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode)
        {
            // The try-with-resources closes both streams before launchCropper runs, so the cropper
            // reads a fully written tempFile.
            case 1:
                try
                {
                    try (InputStream is = getContentResolver().openInputStream(
                            data.getData());
                         FileOutputStream fos = new FileOutputStream(
                                 MainActivity.tempFile))
                    {
                        AppUtils.copyStream(is, fos);
                    }
                    launchCropper();
                } catch (Exception e)
                {
                }
                break;
            // The camera has already written tempFile, so this branch only starts the crop.
            case 2:
                try
                {
                    launchCropper();
                } catch (Exception e)
                {

                }
                break;

            // The cropped image is read back from tempFile, not from the returned intent, so the
            // cropper is relied on to write its output to the path it was handed. The bitmap goes
            // to the AppUtils field and ImageView that match selectedSlot. If the decode gives null,
            // the view keeps its old image.
            case 3:
                try
                {
                    // The result must carry an image-path extra; without one the method returns
                    // before calling super. A null intent throws here and the catch swallows it.
                    if (data.getStringExtra("image-path") != null)
                    {
                        if (selectedSlot == AppUtils.Tier.ONE)
                            AppUtils.photo1 = BitmapFactory.decodeFile(MainActivity.tempFile
                                    .getAbsolutePath());
                        else if (selectedSlot == AppUtils.Tier.TWO)
                            AppUtils.photo2 = BitmapFactory.decodeFile(MainActivity.tempFile
                                    .getAbsolutePath());
                        else if (selectedSlot == AppUtils.Tier.THREE)
                            AppUtils.photo3 = BitmapFactory.decodeFile(MainActivity.tempFile
                                    .getAbsolutePath());

                        if (selectedSlot == AppUtils.Tier.ONE)
                        {
                            if (AppUtils.photo1 != null)
                            {
                                imageView1.setImageBitmap(AppUtils.photo1);
                            }
                        } else if (selectedSlot == AppUtils.Tier.TWO)
                        {
                            if (AppUtils.photo2 != null)
                            {
                                imageView2.setImageBitmap(AppUtils.photo2);
                            }
                        } else if (selectedSlot == AppUtils.Tier.THREE)
                        {
                            if (AppUtils.photo3 != null)
                            {
                                imageView3.setImageBitmap(AppUtils.photo3);
                            }
                        }
                    } else
                    {
                        return;
                    }
                } catch (Exception e)
                {
                }
                break;
        }
        // Reached only for results that were not returned early above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Touching a photo makes its slot the one the next photo fills, with only that slot's border shown
    private void selectSlot(AppUtils.Tier slot)
    {
        // Because selectedSlot is static, this also sets which border onCreate shows the next time
        // the screen is built.
        selectedSlot = slot;
        borderOne.setVisibility(slot == AppUtils.Tier.ONE ? View.VISIBLE : View.GONE);
        borderTwo.setVisibility(slot == AppUtils.Tier.TWO ? View.VISIBLE : View.GONE);
        borderThree.setVisibility(slot == AppUtils.Tier.THREE ? View.VISIBLE : View.GONE);
    }

    /**
     * Bound to the first photo; the base listener calls select, which marks slot one as the target
     * for the next photo.
     */
    class PhotoOneTouchListener extends AppUtils.PhotoTouchListener
    {
        @Override
        protected void select()
        {
            selectSlot(AppUtils.Tier.ONE);
        }
    }

    /**
     * Bound to the second photo, making slot two the target.
     */
    class PhotoTwoTouchListener extends AppUtils.PhotoTouchListener
    {
        @Override
        protected void select()
        {
            selectSlot(AppUtils.Tier.TWO);
        }
    }

    /**
     * Bound to the third photo, making slot three the target.
     */
    class PhotoThreeTouchListener extends AppUtils.PhotoTouchListener
    {
        @Override
        protected void select()
        {
            selectSlot(AppUtils.Tier.THREE);
        }
    }
}
