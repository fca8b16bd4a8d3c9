/*
 * Robolectric tests of the welcome screen, the main menu and its exit dialog, with the app's
 * catalog fetched from a local HttpServer. Jobs.catalog serves the files under stubs/catalog plus
 * one extra list at /broken.php, and routes catalog.example to that server through the JVM proxy
 * properties. AppParser keeps both app lists in static fields, so each test first waits for
 * leftover AsyncTask work to finish, then clears those lists and starts a new server. The After
 * method stops the server and clears the proxy properties. Most tests reach the menu through the
 * welcome screen, and launchWithCatalog also waits until the second list has loaded.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
    /**
     * Synchronized because the server's handler threads add entries while the test thread reads
     * them; each entry is the request path, a space, then the User-Agent header.
     */
    private List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    @Before
    public void startCatalog() throws Exception
    {
        // The catalog loads that earlier tests started end before this test's lists are read
        ThreadPoolExecutor pool = (ThreadPoolExecutor)AsyncTask.THREAD_POOL_EXECUTOR;
        // Jobs.await polls every 25 ms for at most 400 rounds and returns without failing, so a
        // pool that never drains only delays the test.
        Jobs.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // The lists are static and outlive a test; clearing them keeps launchWithCatalog's wait
        // from passing on an earlier test's data.
        AppParser.apps = null;
        AppParser.secondaryApps = null;
        // The /broken.php list names three apps; its second icon points at missing.png, the icon
        // anIconThatFailsLeavesTheRestOfTheListParsed expects to fail.
        server = Jobs.catalog(requests, "/broken.php",
                "<apps><app><iconurl>http://catalog.example/other/icon1.png</iconurl><appname>A</appname><appurl>u1</appurl></app>"
                + "<app><iconurl>http://catalog.example/missing.png</iconurl><appname>B</appname><appurl>u2</appurl></app>"
                + "<app><iconurl>http://catalog.example/other/icon3.png</iconurl><appname>C</appname><appurl>u3</appurl></app></apps>");
    }

    @After
    public void stopCatalog()
    {
        // Clearing the proxy properties stops later code from being sent to a server that is no
        // longer listening.
        Jobs.stop(server);
    }

    private MainActivity launchWithCatalog() throws Exception
    {
        WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
        // The wait ends once the second list has two apps and a request for /other/ carried the
        // "Photo College (1.0)" User-Agent. On a timeout it just returns, so the asserts that
        // follow report the failure.
        Jobs.await(() -> AppParser.secondaryApps != null && AppParser.secondaryApps.size() == 2
                && requests.contains("/other/ Photo College (1.0)"));
        // The welcome screen finishes itself once it has started the main menu.
        assertTrue(welcome.isFinishing());
        return Jobs.next(welcome, MainActivity.class);
    }

    @Test
    public void launchLoadsBothCatalogListsAndReportsTheStart() throws Exception
    {
        launchWithCatalog();
        assertTrue(requests.contains("/other/ Photo College (1.0)"));
        // These names, links and the 48-pixel icon come from the catalog files served from
        // stubs/catalog, not from the extra list.
        assertEquals(3, AppParser.apps.size());
        assertEquals("Sample Notes", AppParser.apps.get(2).getName());
        assertEquals("market://details?id=com.example.samplepuzzle", AppParser.apps.get(0).getUrl());
        assertEquals(48, AppParser.apps.get(1).getIcon().getWidth());
        assertEquals("Sample Weather", AppParser.secondaryApps.get(1).getName());
        assertNotNull(AppParser.secondaryApps.get(0).getIcon());
    }

    @Test
    public void anIconThatFailsLeavesTheRestOfTheListParsed()
    {
        // The parse runs on the test thread and fills AppParser.apps before it returns, so the
        // asserts need no wait.
        new AppParser().parseApps(RuntimeEnvironment.getApplication(), "http://catalog.example/broken.php");
        assertEquals(3, AppParser.apps.size());
        assertEquals("B", AppParser.apps.get(1).getName());
        // B keeps its name, link and list position although its icon could not be loaded.
        assertEquals("u2", AppParser.apps.get(1).getUrl());
        assertEquals("C", AppParser.apps.get(2).getName());
        assertEquals(48, AppParser.apps.get(2).getIcon().getWidth());
    }

    @Test
    public void theMainMenuOpensEvenWhenTheStartCannotBeReported()
    {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeScreenActivity> welcome = Robolectric.buildActivity(WelcomeScreenActivity.class);
        // Removing the app's own package makes lookups of it in the shadow package manager fail;
        // the welcome screen must still start MainActivity.
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome.setup().get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainMenuSlotsShowTheCatalogAppsAndOpenTheirLinks() throws Exception
    {
        MainActivity main = launchWithCatalog();
        // Slot numbers start at 1, so app2 shows apps[1] and app3 shows apps[2].
        assertEquals("Sample Camera", ((TextView)main.findViewById(R.id.app2name)).getText().toString());
        BitmapDrawable icon = (BitmapDrawable)((ImageView)main.findViewById(R.id.app3icon)).getDrawable();
        // assertSame checks that the slot shows the very bitmap the parser stored.
        assertSame(AppParser.apps.get(2).getIcon(), icon.getBitmap());
        main.findViewById(R.id.app3).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.samplenotes", open.getDataString());
        // The banner's first child is the AdView stub, which measures 0 by 0.
        assertTrue(((ViewGroup)main.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void eachScreenKeepsOneBannerWhenShownAgain()
    {
        // The static framedPhoto is set before any screen is built, so screens that read it find a
        // 10 by 10 bitmap.
        AppUtils.framedPhoto = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for(Class<? extends Activity> screen : Arrays.asList(MainActivity.class, Second2Activity.class,
                Second3Activity.class, Second4Activity.class, ThirdActivity.class))
        {
            // Pausing and then resuming runs onResume again; a child count of 1 shows that a
            // second resume adds no second banner.
            Activity activity = Robolectric.buildActivity(screen).setup().pause().resume().get();
            assertEquals(screen.getName(), 1, ((ViewGroup)activity.findViewById(R.id.banner)).getChildCount());
        }
    }

    @Test
    public void startGridOpensEachGroupsEditorWithTheIndexInItsGroup()
    {
        MainActivity main = Jobs.launch();
        Class<?>[] editors = {Second2Activity.class, Second3Activity.class, Second4Activity.class};
        // Each group holds four frames, so position p belongs to group p / 4 and has index p - 4 *
        // group. For example, position 11 is in group 2 with index 3, and opens Second4Activity.
        int[] positions = {1, 6, 11};
        for(int group = 0; group < 3; group++)
        {
            Jobs.tapFrame(main, positions[group]);
            assertEquals(editors[group].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(AppUtils.Level.values()[group], AppUtils.mode);
            assertEquals(positions[group] - 4 * group, AppUtils.index);
            // A tap closes the grid dialog, so each pass opens a new one through Jobs.tapFrame's
            // click on start.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void rateItOpensTheMarketAndTellAFriendSharesTheLink()
    {
        MainActivity main = Jobs.launch();
        main.findViewById(R.id.rateit).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());

        main.findViewById(R.id.tellafriend).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
    }

    @Test
    public void backShowsTheExitDialogWithTheSecondListAndItsButtons() throws Exception
    {
        MainActivity main = launchWithCatalog();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        GridView grid = (GridView)exit.findViewById(R.id.gridview);
        // The exit dialog's grid lists secondaryApps, which holds two apps here.
        assertEquals(2, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("Sample Weather", ((TextView)item.findViewById(R.id.name)).getText().toString());
        item.performClick();
        assertEquals("market://details?id=com.example.sampleweather", shadowOf(main).getNextStartedActivity().getDataString());

        // Cancel only closes the dialog; the activity stays open, and a second back press builds a
        // fresh dialog whose exit button finishes it.
        exit.findViewById(R.id.exitdialog_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.exitdialog_exit).performClick();
        assertFalse(again.isShowing());
        assertTrue(main.isFinishing());
    }
}
