/*
 * Robolectric tests of the decorate screen: finger strokes and the eraser on the drawing view,
 * each of the eight drawing styles, saving the decorated picture as a JPEG that the gallery then
 * lists, and a save that can't write. The screen comes from Jobs.openThird. Pixels are read
 * through drawn, which renders the view into a fresh bitmap, and strokeAt, which gives each styled
 * stroke its own spot. drawMode is a static field, so each test first sets it back to 0.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DecorateTest
{
    @Before
    public void plainDrawing()
    {
        // Static state outlives a test; without this, a test run after the rainbow style would see
        // colours cycle from stroke to stroke.
        ThirdActivity.drawMode = 0;
    }

    private static Bitmap drawn(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws a short stroke in a place of its own, and gives the pixels across its middle. */
    private static String strokeAt(View view, int place)
    {
        // Places fill two columns 160 pixels apart and rows 60 apart: place 3 gives x 160 and y
        // 90, a stroke from (170, 90) to (290, 90), and a column read at x 230 from y 78 to 102.
        int x = place % 2 * 160;
        int y = 30 + place / 2 * 60;
        Jobs.stroke(view, x + 10, y, x + 130, y);
        int[] column = new int[25];
        // Stride 1 and width 1 read a single column of 25 pixels across the stroke, wide enough to
        // take in blur or glow around the 12-pixel line.
        drawn(view).getPixels(column, 0, 1, x + 70, y - 12, 1, 25);
        // The string form lets equal columns collapse in a HashSet.
        return Arrays.toString(column);
    }

    @Test
    public void aFingerStrokeDrawsAndEraseClearsIt()
    {
        ThirdActivity third = Jobs.openThird();
        View drawView = third.findViewById(R.id.drawView);
        Jobs.stroke(drawView, 20, 50, 200, 50);
        // Red comes from the paint's default colour, set by resetPaint while drawMode is 0.
        assertEquals(Color.RED, drawn(drawView).getPixel(100, 50));

        third.findViewById(R.id.erase).performClick();
        // The erasing stroke runs wider than the first so it covers it; the CLEAR mode leaves
        // alpha 0 there.
        Jobs.stroke(drawView, 10, 50, 210, 50);
        assertEquals(0, Color.alpha(drawn(drawView).getPixel(100, 50)));
    }

    @Test
    public void eachStyleChangesWhatAStrokePaints()
    {
        ThirdActivity third = Jobs.openThird();
        View drawView = third.findViewById(R.id.drawView);
        // Parallel arrays: style i is the button styles[i] inside the dialog that dialogButtons[i]
        // opens.
        int[] dialogButtons = {R.id.glow, R.id.glow, R.id.glow, R.id.glow, R.id.rainbow, R.id.rainbow, R.id.emboss, R.id.emboss};
        int[] styles = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
        Set<String> strokes = new HashSet<>();
        int place = 0;
        for(int i = 0; i < styles.length; i++)
        {
            third.findViewById(dialogButtons[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(styles[i]).performClick();
            // place advances on every stroke so no two overlap; with the second strokes of the two
            // per-stroke styles it reaches 10 places, the last at (160, 270).
            String stroke = strokeAt(drawView, place++);
            strokes.add(stroke);
            // Rainbow and random emboss change from one stroke to the next
            if(styles[i] == R.id.button5 || styles[i] == R.id.button8)
                assertNotEquals(stroke, strokeAt(drawView, place++));
        }
        // Only first strokes enter the set, so a size of 8 means no two styles painted the same
        // column.
        assertEquals(styles.length, strokes.size());
    }

    @Test
    public void saveWritesTheDecoratedPictureAndTheGalleryShowsIt() throws Exception
    {
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoCollege");
        MainActivity main = Jobs.launch();
        new FileOutputStream(MainActivity.tempFile).close();
        main.findViewById(R.id.myphotos).performClick();
        GalleryActivity empty = Jobs.next(main, GalleryActivity.class);
        assertEquals(0, ((GridView)empty.findViewById(R.id.gridview)).getAdapter().getCount());

        ThirdActivity third = Jobs.openThird();

        Jobs.stroke(third.findViewById(R.id.drawView), 20, 100, 200, 100);
        long before = System.currentTimeMillis();
        third.findViewById(R.id.save).performClick();
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // The name must read photo_college_ then digits then .jpg; any other name is left
        // unchanged and parseLong throws.
        long millis = Long.parseLong(saved[0].getName().replaceAll("^photo_college_(\\d+)\\.jpg$", "$1"));
        assertTrue(millis >= before);
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
        int stroke = photo.getPixel(100, 100);
        // JPEG is lossy, so colours are checked with margins rather than for equality.
        assertTrue(Color.red(stroke) > 200 && Color.green(stroke) < 60);
        int frame = photo.getPixel(10, photo.getHeight() / 2);
        // A pixel near the left edge, half way down, must lie within 12 of the frame's expected
        // red and blue levels.
        assertTrue(Math.abs(Color.red(frame) - 0xE5) < 12 && Math.abs(Color.blue(frame) - 0x35) < 12);

        // The gallery opened after saving lists exactly that one file.
        GalleryActivity gallery = Jobs.next(third, GalleryActivity.class);
        GridView grid = (GridView)gallery.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(saved[0], grid.getAdapter().getItem(0));
    }

    @Test
    public void aSaveThatFailsStaysOnTheDrawing() throws Exception
    {
        ThirdActivity third = Jobs.openThird();
        // The app folder can't hold the photo: a plain file stands in its place
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoCollege");
        // Both steps must succeed: the folder moves aside and a plain file takes its name, so no
        // photo can be written under it.
        assertTrue(folder.renameTo(new File(folder.getPath() + ".old")) && folder.createNewFile());
        third.findViewById(R.id.save).performClick();
        // No started activity shows the screen stayed on the drawing after the failed save.
        assertNull(shadowOf(third).getNextStartedActivity());
    }
}
