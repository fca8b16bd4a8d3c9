package com.simple.basic.app.games.waterfall.photo.college;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would, with Robolectric as its Android host (not a test: run it
 * with `mvn -B test -Dtest=AppLauncher`). The welcome screen loads the catalog and opens the main
 * menu; a picture of the main menu goes to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
    @Test
    public void start() throws Exception
    {
        WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
        // The host's main loop runs while the catalog loads in the background
        Jobs.await(() -> AppParser.secondaryApps != null && AppParser.secondaryApps.size() > 0);
        MainActivity main = Jobs.next(welcome, MainActivity.class);

        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Main menu: " + AppParser.apps.size() + " apps from the catalog; picture in target/main-screen.png");
    }
}
