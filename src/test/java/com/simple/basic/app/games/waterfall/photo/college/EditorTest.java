/*
 * Robolectric tests of the three photo editors, Second2Activity, Second3Activity and
 * Second4Activity: selecting and dragging slots, two-finger zoom, the frame and text dialogs,
 * saving to ThirdActivity, and the camera, gallery and crop round trips. Results are fed straight
 * into the editor: cropResult calls onActivityResult with request 3 as CropImage would answer, and
 * crop builds a real CropImage from the intent the editor started. writePicture puts a
 * solid-colour JPEG at MainActivity.tempFile, the file that the camera, the gallery copy and the
 * crop read or write in these tests. Selected slots are static fields, so each test first returns
 * them to ONE.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mvltrapps.cropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorTest
{
    @Before
    public void firstSlot()
    {
        // Without this, a slot chosen by an earlier test would receive the next cropped photo.
        Second2Activity.currentSlot = AppUtils.Tier.ONE;
        Second3Activity.selectedSlot = AppUtils.Tier.ONE;
        Second4Activity.selectedSlot = AppUtils.Tier.ONE;
    }

    private static void writePicture(int width, int height, int color) throws Exception
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(MainActivity.tempFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    private static void cropResult(Second2Activity editor)
    {
        // Request code 3 is the one the editor is checked to start CropImage with; image-path
        // names the file the editor then loads into its selected slot.
        editor.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("image-path", MainActivity.tempFile.getPath()));
    }

    private static Bitmap shown(Activity editor, int id)
    {
        BitmapDrawable drawable = (BitmapDrawable)((ImageView)editor.findViewById(id)).getDrawable();
        // Null means the slot has no picture yet, as after a cancelled crop.
        return drawable == null ? null : drawable.getBitmap();
    }

    /** Builds the CropImage that the editor started for request 3, as the system would. */
    private static CropImage crop(Activity editor)
    {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The editor must ask for request 3 with the temp file and a 1:1 aspect; building
        // CropImage from that same intent makes it crop the real file.
        assertEquals(3, started.requestCode);
        assertEquals(MainActivity.tempFile.getPath(), started.intent.getStringExtra("image-path"));
        assertEquals(1, started.intent.getIntExtra("aspectX", 0));
        assertEquals(1, started.intent.getIntExtra("aspectY", 0));
        return Robolectric.buildActivity(CropImage.class, started.intent).setup().get();
    }

    /** Change photo, then Camera or Gallery: what the editor starts for the photo. */
    private static ShadowActivity.IntentForResult changePhoto(Activity editor, int source)
    {
        // Change photo opens a dialog, and source is the id of its Camera or Gallery button.
        editor.findViewById(R.id.changephoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void touchingSlotTwoSelectsItForTheNextPhotoAndDragsIt() throws Exception
    {
        Second2Activity editor = Jobs.openEditor(0, Second2Activity.class);
        writePicture(30, 30, Color.GREEN);
        cropResult(editor);
        // Kept so a later identity check can show that a photo for slot two leaves slot one alone.
        Bitmap first = shown(editor, R.id.photo1);

        ImageView photo2 = (ImageView)editor.findViewById(R.id.photo2);
        // DOWN, MOVE and UP on the still empty second slot select it and move the highlight border
        // from slot one to slot two.
        Jobs.touch(photo2, MotionEvent.ACTION_DOWN, 10, 10);
        Jobs.touch(photo2, MotionEvent.ACTION_MOVE, 20, 15);
        Jobs.touch(photo2, MotionEvent.ACTION_UP, 20, 15);
        assertEquals(AppUtils.Tier.TWO, Second2Activity.currentSlot);
        assertEquals(View.GONE, editor.findViewById(R.id.photo_border1).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.photo_border2).getVisibility());

        // Touched while empty, the slot still scales its next picture to fill it, as an untouched one does
        writePicture(800, 800, Color.BLUE);
        cropResult(editor);
        // Width 800 shows the bitmap itself is not shrunk; the view's image matrix does the
        // scaling.
        assertEquals(800, shown(editor, R.id.photo2).getWidth());
        assertSame(first, shown(editor, R.id.photo1));
        float[] before = new float[9];
        float[] after = new float[9];
        photo2.getImageMatrix().getValues(before);
        assertTrue(photo2.getWidth() > 0 && photo2.getWidth() < 800);
        // The scale maps the square picture's 800-pixel side onto the view's longer side, so it
        // fills the slot: a 300×200 view gives 300 / 800 = 0.375.
        assertEquals(Math.max(photo2.getWidth(), photo2.getHeight()) / 800f, before[Matrix.MSCALE_X], 0.001);

        Jobs.touch(photo2, MotionEvent.ACTION_DOWN, 10, 10);
        Jobs.touch(photo2, MotionEvent.ACTION_MOVE, 40, 30);
        photo2.getImageMatrix().getValues(after);
        // A drag from (10, 10) to (40, 30) must shift the translation by exactly 30 across and 20
        // down.
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void twoFingersZoomThePhotoAndTheFingerLeftBehindDoesNothing() throws Exception
    {
        Second2Activity editor = Jobs.openEditor(0, Second2Activity.class);
        writePicture(40, 40, Color.BLUE);
        cropResult(editor);
        ImageView photo1 = (ImageView)editor.findViewById(R.id.photo1);
        float[] start = new float[9];
        photo1.getImageMatrix().getValues(start);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs its own id, 1; the first keeps the default 0.
        ids[1].id = 1;
        // The finger gap grows from 20 (40 to 60) to 40 (30 to 70), a ratio of 2, which the check
        // below expects to double the scale.
        float[][] spans = {{40, 60}, {30, 70}};
        // The first event is POINTER_DOWN for pointer index 1, that index packed into the action
        // above ACTION_POINTER_INDEX_SHIFT; the second moves both fingers.
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE};
        for(int i = 0; i < 2; i++)
        {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = spans[i][0];
            b.x = spans[i][1];
            a.y = b.y = 50;
            // The remaining obtain arguments give times 0, no meta or button state, precision 1,
            // and device, edge, source and flag values of 0.
            photo1.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 2, ids,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        float[] zoomed = new float[9];
        photo1.getImageMatrix().getValues(zoomed);
        assertEquals(start[Matrix.MSCALE_X] * 2, zoomed[Matrix.MSCALE_X], 0.01);

        // A one-finger MOVE after the pinch, with no new DOWN, must change neither the translation
        // nor the scale.
        Jobs.touch(photo1, MotionEvent.ACTION_MOVE, 5, 5);
        float[] after = new float[9];
        photo1.getImageMatrix().getValues(after);
        assertEquals(zoomed[Matrix.MTRANS_X], after[Matrix.MTRANS_X], 0.01);
        assertEquals(zoomed[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void theOtherEditorsSelectTheTouchedSlot()
    {
        // Each of these editors is opened with its own index; touching its last slot must select
        // it and show only that slot's border.
        Second3Activity three = Jobs.openEditor(5, Second3Activity.class);
        Jobs.touch(three.findViewById(R.id.photo3), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(AppUtils.Tier.THREE, Second3Activity.selectedSlot);
        assertEquals(View.GONE, three.findViewById(R.id.photo_border1).getVisibility());
        assertEquals(View.VISIBLE, three.findViewById(R.id.photo_border3).getVisibility());

        Second4Activity four = Jobs.openEditor(9, Second4Activity.class);
        Jobs.touch(four.findViewById(R.id.photo4), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(AppUtils.Tier.FOUR, Second4Activity.selectedSlot);
        assertEquals(View.GONE, four.findViewById(R.id.photo_border1).getVisibility());
        assertEquals(View.VISIBLE, four.findViewById(R.id.photo_border4).getVisibility());
    }

    @Test
    public void changeFrameOffersTheGroupsFourFrames()
    {
        Second4Activity editor = Jobs.openEditor(8, Second4Activity.class);
        editor.findViewById(R.id.changeframe).performClick();
        // The frame picker is the latest dialog, and its grid must hold this editor's four frames.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView)dialog.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 shows thumbnail f11; clicking it must set AppUtils.index to 2, put frame11
        // behind the photos and close the dialog.
        View item = grid.getAdapter().getView(2, null, grid);
        ImageView thumbnail = (ImageView)item.findViewById(R.id.image);
        assertEquals(R.drawable.f11, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        item.performClick();
        assertEquals(2, AppUtils.index);
        assertEquals(R.drawable.frame11, shadowOf(editor.findViewById(R.id.frame).getBackground()).getCreatedFromResId());
        assertFalse(dialog.isShowing());
    }

    private static void pick(int position)
    {
        ListView list = (ListView)ShadowDialog.getLatestDialog().findViewById(R.id.fontslist);
        // The row view comes from the adapter, and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void addTextSetsTheTextFontSizeAndColourAndTheTextCanBeDragged()
    {
        Second3Activity editor = Jobs.openEditor(4, Second3Activity.class);
        editor.findViewById(R.id.addtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText)dialog.findViewById(R.id.yourtext)).setText("  Hello  ");

        dialog.findViewById(R.id.textfont).performClick();
        ListView fonts = (ListView)ShadowDialog.getLatestDialog().findViewById(R.id.fontslist);
        // Row 1's typeface is kept so the overlay can be checked to hold that very object.
        Typeface font = ((TextView)fonts.getAdapter().getView(1, null, fonts)).getTypeface();
        pick(1);
        dialog.findViewById(R.id.textsize).performClick();
        // Size row 4 is expected to give 30 sp, which the size check below turns into pixels with
        // scaledDensity.
        pick(4);

        dialog.findViewById(R.id.textcolor).performClick();
        // Cancelling the picker must leave the colour at its default, red.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(Color.RED, Second3Activity.selectedColor);
        dialog.findViewById(R.id.textcolor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        // The dialog's content frame holds the LinearLayout of swatches as its first child.
        ViewGroup swatches = (ViewGroup)((ViewGroup)picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.RED, ((ColorDrawable)swatches.getChildAt(0).getBackground()).getColor());
        // Swatch 5 is BLUE: after the initial colour at index 0 come RED, YELLOW, GREEN, CYAN and
        // BLUE at indexes 1 to 5.
        swatches.getChildAt(5).performClick();
        assertFalse(picker.isShowing());
        // Saving puts the text view as the first child of the text layout.
        dialog.findViewById(R.id.textsave).performClick();

        TextView overlay = (TextView)((RelativeLayout)editor.findViewById(R.id.textrellayout)).getChildAt(0);
        assertEquals("Hello", overlay.getText().toString());
        assertSame(font, overlay.getTypeface());
        assertEquals(30 * editor.getResources().getDisplayMetrics().scaledDensity, overlay.getTextSize(), 0.01);
        assertEquals(Color.BLUE, overlay.getCurrentTextColor());

        Jobs.touch(overlay, MotionEvent.ACTION_DOWN, 250, 250);
        Jobs.touch(overlay, MotionEvent.ACTION_MOVE, 300, 280);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)overlay.getLayoutParams();
        // After the drag the overlay's position lives in its layout margins rather than in a
        // translation.
        assertEquals(250, params.leftMargin);
        assertEquals(230, params.topMargin);
    }

    private static Activity[] openEachEditor()
    {
        // Each editor class is opened with its own index, so every check in the loops runs once
        // per editor.
        return new Activity[]{Jobs.openEditor(0, Second2Activity.class), Jobs.openEditor(4, Second3Activity.class),
                Jobs.openEditor(8, Second4Activity.class)};
    }

    @Test
    public void addTextCopesWithAFontThatFailsToLoadAndWithNoFontFolder() throws Exception
    {
        // A link to a file that doesn't exist adds a font entry that fails to load.
        Path broken = Files.createSymbolicLink(Paths.get("/system/fonts/Broken.ttf"), Paths.get("/system/fonts/Missing.ttf"));
        try
        {
            // Every listed font gets a row with a typeface, the one that fails to load too
            for(Activity editor : openEachEditor())
            {
                editor.findViewById(R.id.addtext).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.textfont).performClick();
                ListView fonts = (ListView)ShadowDialog.getLatestDialog().findViewById(R.id.fontslist);
                // The row count must equal the folder's entry count, the broken link included.
                assertEquals(new File("/system/fonts").list().length, fonts.getAdapter().getCount());
                for(int i = 0; i < fonts.getAdapter().getCount(); i++)
                    assertNotNull(((TextView)fonts.getAdapter().getView(i, null, fonts)).getTypeface());
            }
        }
        finally
        {
            // Removed in finally so later tests find the font folder as it was.
            Files.delete(broken);
        }

        // With no font folder the text dialog, which Back can't close, isn't left open
        File hidden = new File("/system/fonts.hidden");
        // With the folder renamed away there is no font folder; finally restores it even when an
        // assert fails.
        assertTrue(new File("/system/fonts").renameTo(hidden));
        try
        {
            for(Activity editor : openEachEditor())
            {
                editor.findViewById(R.id.addtext).performClick();
                // Back can't close the text dialog, so it must not be left showing.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
        finally
        {
            assertTrue(hidden.renameTo(new File("/system/fonts")));
        }
    }

    @Test
    public void saveHandsTheComposedPictureToThirdActivity()
    {
        Second2Activity editor = Jobs.openEditor(0, Second2Activity.class);
        editor.findViewById(R.id.save).performClick();
        assertEquals(ThirdActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The pixel at (5, 5) must carry the frame's colour and the width must match the
        // totalframe view, so the picture is the whole composed frame.
        assertEquals(0xFFE53935, AppUtils.framedPhoto.getPixel(5, 5));
        assertEquals(editor.findViewById(R.id.totalframe).getWidth(), AppUtils.framedPhoto.getWidth());
    }

    @Test
    public void galleryPickIsCopiedCroppedSquareAndShownInTheSlot() throws Exception
    {
        Second3Activity editor = Jobs.openEditor(4, Second3Activity.class);
        ShadowActivity.IntentForResult pickIntent = changePhoto(editor, R.id.gallery);
        // Gallery must start an ACTION_PICK for any image type.
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
        assertEquals("image/*", pickIntent.intent.getType());

        Bitmap picture = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the PNG bytes under a media URI lets the content resolver serve them when
        // the editor opens the picked URI.
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes.toByteArray()));
        shadowOf(editor).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Width 80 shows the picked picture was copied whole to the temp file before cropping.
        assertEquals(80, BitmapFactory.decodeFile(MainActivity.tempFile.getPath()).getWidth());

        CropImage cropImage = crop(editor);
        // With the 1:1 aspect, saving crops the 80×40 picture to 40×40, a square on its shorter
        // side.
        Jobs.click(cropImage.getWindow().getDecorView(), "Save");
        assertEquals(Activity.RESULT_OK, shadowOf(cropImage).getResultCode());
        Intent result = shadowOf(cropImage).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("image-path"));
        assertEquals(40, cropped.getWidth());
        assertEquals(40, cropped.getHeight());

        // The crop result goes back to the editor, which must show the square picture in slot one.
        shadowOf(editor).receiveResult(new Intent(editor, CropImage.class), Activity.RESULT_OK, result);
        assertEquals(40, shown(editor, R.id.photo1).getWidth());
        assertEquals(40, shown(editor, R.id.photo1).getHeight());
    }

    @Test
    public void cameraShotIsCroppedAndACancelledCropLeavesTheSlot() throws Exception
    {
        Second4Activity editor = Jobs.openEditor(8, Second4Activity.class);
        ShadowActivity.IntentForResult shot = changePhoto(editor, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera writes its shot straight to the temp file, which is why the result below
        // carries no intent.
        assertEquals(Uri.fromFile(MainActivity.tempFile), shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        writePicture(60, 90, Color.CYAN);
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        CropImage cropImage = crop(editor);
        // Back cancels the crop; its cancelled result is handed back to the editor, and slot one
        // must stay empty.
        cropImage.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropImage).getResultCode());
        shadowOf(editor).receiveResult(new Intent(editor, CropImage.class), shadowOf(cropImage).getResultCode(), shadowOf(cropImage).getResultIntent());
        assertNull(shown(editor, R.id.photo1));
    }
}
