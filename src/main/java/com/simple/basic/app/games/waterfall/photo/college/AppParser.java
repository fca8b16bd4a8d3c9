/*
 * Downloads two XML app catalogs on a background task and turns each into a static list of AppInfo
 * entries. loadApps checks for a connected network and starts LoadAppsTask, whose background step
 * runs parseApps and then parseSecondaryApps on the same instance, one after the other. Each parse
 * pulls XML events, starts a list at the apps element, creates an entry at each app element, fills
 * it from the iconurl, appname and appurl children (downloading the icon), and appends it when the
 * app element ends. Both parse methods share the instance fields for parser, reader, tag names,
 * current entry and the done flag. Results reach other code only through the static fields apps
 * and secondaryApps.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppParser
{
    /**
     * Kept for the fallback values taken from this app's own resources when a tag fails.
     */
    private Context context;
    private XmlPullParserFactory parserFactory;
    private XmlPullParser parser;
    private URL feedUrl;
    private URLConnection connection;
    private InputStreamReader reader;

    /**
     * Element names matched case-insensitively; both parse methods set them to the same values at
     * the start of each run.
     */
    private String listTag;
    private String itemTag;
    private String iconTag;
    private String nameTag;
    private String urlTag;

    /**
     * Name of the most recent start or end tag seen; it is also what the catch block uses to
     * choose a fallback.
     */
    private String tagName;
    /**
     * Last bitmap downloaded by fetchIcon; each fetch overwrites it.
     */
    private Bitmap icon;

    /**
     * Entry being built between an app start tag and its end tag; set to null once it has been
     * appended.
     */
    private AppInfo currentApp;

    /**
     * Replaced by a new list at each apps start tag, so other code sees null until the first feed
     * reaches that element, and a partial list if a feed stops midway.
     */
    public static List<AppInfo> apps;
    public static List<AppInfo> secondaryApps;

    private String iconUrl;

    private int eventType;

    /**
     * Set at the apps end tag so the loop stops without reading to END_DOCUMENT; reset at the
     * start of each parse.
     */
    private boolean done = false;

    private Boolean connected = false;

    /**
     * Starts the load only when AppUtils reports a connected network; otherwise nothing is fetched
     * and both static lists keep their current values.
     */
    public void loadApps(Context context)
    {
        this.context = context;

        connected = AppUtils.isNetworkAvailable(this.context);
        if(connected)
        {
            LoadAppsTask loadTask = new LoadAppsTask();
            // The argument string is passed along but never read by loadAllInBackground.
            loadTask.execute("");
        }
    }

    // Loads data on background thread
    class LoadAppsTask extends AsyncTask<String, Boolean, Boolean>
    {
        protected Boolean doInBackground(String ... query)
        {
            // Runs off the main thread, so the blocking network reads in the parse methods do not
            // stall the UI.
            return loadAllInBackground(query);
        }

        protected void onPostExecute(Boolean result)
        {
            // The result goes only to AsyncTask's own onPostExecute, so no screen is told whether
            // the load worked.
            handleResult(result);
        }

        /**
         * The primary feed is always parsed before the secondary one. Each parse method catches
         * its own exceptions, so a feed that fails inside them still counts as success here.
         */
        protected Boolean loadAllInBackground(String... args)
        {
            try
            {
                parseApps(context, "http://catalog.example/other/k1.php");
                parseSecondaryApps(context, "http://catalog.example/other/k2.php");
            }
            catch(Exception ex)
            {
                return false;
            }
            return true;
        }

        protected void handleResult(Boolean result)
        {
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the feed at urlString into apps, expecting an apps element whose app children each
     * hold iconurl, appname and appurl elements. A failure inside one tag gives that field a
     * default; a failure outside the tag handling ends the feed, keeping whatever entries were
     * already added.
     */
    public void parseApps(Context context, String urlString)
    {
        try
        {
            done = false;

            listTag = "apps";

            itemTag = "app";
            iconTag = "iconurl";
            nameTag = "appname";
            urlTag = "appurl";

            Log.i("Parsing:", "Connecting to website");
            // A new namespace-aware pull parser is made on every call, so no state carries over
            // from the previous feed.
            parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();

            feedUrl = new URL(urlString);
            connection = feedUrl.openConnection();
            connection.setUseCaches(false);
            // 10000 * 3 gives a 30000 ms (30 s) limit for connecting; no read timeout is set, so a
            // server that connects but stalls can hold the background thread.
            connection.setConnectTimeout(10000 * 3);

            // Without a charset argument the reader decodes with the platform default charset.
            reader = new InputStreamReader(connection.getInputStream());
            parser.setInput(reader);

            Log.i("Parsing:", "start parsing");
            eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT && !done)
            {
                switch(eventType)
                {
                    case XmlPullParser.START_TAG:
                        try
                        {
                            tagName = parser.getName();
                            // A second apps element in the same feed would start a new list and
                            // drop the entries gathered so far.
                            if(tagName.equalsIgnoreCase(listTag))
                            {
                                apps = new ArrayList<AppInfo>();
                            }
                            else if(tagName.equalsIgnoreCase(itemTag))
                            {
                                currentApp = new AppInfo();
                            }
                            else if(tagName.equalsIgnoreCase(iconTag))
                            {
                                // nextText leaves the parser on this element's END_TAG, and the
                                // loop's next() then steps past it, so the END_TAG branch never
                                // sees iconurl, appname or appurl.
                                iconUrl = parser.nextText();
                                // An I/O error from the download lands in the catch below, which
                                // sets the launcher icon instead.
                                currentApp.setIcon(fetchIcon(iconUrl));
                            }
                            else if(tagName.equalsIgnoreCase(nameTag))
                            {
                                // A child tag outside any app element finds currentApp null; the
                                // fallback below then fails the same way and the outer catch ends
                                // the whole feed.
                                currentApp.setName(parser.nextText());
                            }
                            else if(tagName.equalsIgnoreCase(urlTag))
                            {
                                currentApp.setUrl(parser.nextText());
                            }
                        }
                        catch(Exception ex)
                        {
                            if(tagName.equalsIgnoreCase(listTag))
                            {
                                apps = new ArrayList<AppInfo>();
                            }
                            else if(tagName.equalsIgnoreCase(itemTag))
                            {
                                currentApp = new AppInfo();
                            }
                            else if(tagName.equalsIgnoreCase(iconTag))
                            {
                                currentApp.setIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                            }
                            else if(tagName.equalsIgnoreCase(nameTag))
                            {
                                currentApp.setName(context.getResources().getString(R.string.app_name));
                            }
                            else if(tagName.equalsIgnoreCase(urlTag))
                            {
                                currentApp.setUrl("market://details?id=" + context.getPackageName());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // If getName returns null, tagName keeps the name of the last start tag.
                        String endTag = parser.getName();
                        if(endTag != null)
                            tagName = endTag;

                        if(tagName.equalsIgnoreCase(itemTag))
                        {
                            // Needs apps to have been created by an enclosing apps element earlier
                            // in the feed.
                            apps.add(currentApp);
                            currentApp = null;
                        }
                        else if(tagName.equalsIgnoreCase(listTag))
                            done = true;
                        break;
                }
                // Advances to the next event; a malformed document throws here and ends the feed
                // through the outer catch.
                eventType = parser.next();
            }
            // The reader is closed only on this normal path; on a failure the connection's stream
            // is left to the catch below.
            reader.close();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Same walk as parseApps, but builds secondaryApps; the two methods are kept separate so each
     * can fill its own static list.
     */
    public void parseSecondaryApps(Context context, String urlString)
    {
        try
        {
            done = false;

            listTag = "apps";

            itemTag = "app";
            iconTag = "iconurl";
            nameTag = "appname";
            urlTag = "appurl";

            Log.i("Parsing:", "Connecting to website");
            parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();

            feedUrl = new URL(urlString);
            connection = feedUrl.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(10000 * 3);

            reader = new InputStreamReader(connection.getInputStream());
            parser.setInput(reader);

            Log.i("Parsing:", "start parsing");
            // Because the done flag and tag fields were reset above, nothing left over from the
            // primary feed affects this walk.
            eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT && !done)
            {
                switch(eventType)
                {
                    case XmlPullParser.START_TAG:
                        try
                        {
                            tagName = parser.getName();
                            if(tagName.equalsIgnoreCase(listTag))
                            {
                                secondaryApps = new ArrayList<AppInfo>();
                            }
                            else if(tagName.equalsIgnoreCase(itemTag))
                            {
                                currentApp = new AppInfo();
                            }
                            else if(tagName.equalsIgnoreCase(iconTag))
                            {
                                currentApp.setIcon(fetchIcon(parser.nextText()));
                            }
                            else if(tagName.equalsIgnoreCase(nameTag))
                            {
                                currentApp.setName(parser.nextText());
                            }
                            else if(tagName.equalsIgnoreCase(urlTag))
                            {
                                currentApp.setUrl(parser.nextText());
                            }
                        }
                        catch(Exception ex)
                        {
                            if(tagName.equalsIgnoreCase(listTag))
                            {
                                secondaryApps = new ArrayList<AppInfo>();
                            }
                            else if(tagName.equalsIgnoreCase(itemTag))
                            {
                                currentApp = new AppInfo();
                            }
                            else if(tagName.equalsIgnoreCase(iconTag))
                            {
                                currentApp.setIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                            }
                            else if(tagName.equalsIgnoreCase(nameTag))
                            {
                                currentApp.setName(context.getResources().getString(R.string.app_name));
                            }
                            else if(tagName.equalsIgnoreCase(urlTag))
                            {
                                currentApp.setUrl("market://details?id=" + context.getPackageName());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        if(endTag != null)
                            tagName = endTag;

                        if(tagName.equalsIgnoreCase(itemTag))
                        {
                            // Needs secondaryApps to have been created by the apps element of this
                            // feed.
                            secondaryApps.add(currentApp);
                            currentApp = null;
                        }
                        else if(tagName.equalsIgnoreCase(listTag))
                            done = true;
                        break;
                }
                eventType = parser.next();
            }
            reader.close();
        }
        catch (Exception ex)
        {
        }
    }

    // A failed fetch reaches the caller, which gives the app the default icon instead
    private Bitmap fetchIcon(String link) throws IOException
    {
        // The link comes straight from the feed text, so a malformed URL throws
        // MalformedURLException, an IOException, and the caller uses the default icon.
        URL iconURL = new URL(link);
        HttpURLConnection conn = (HttpURLConnection)iconURL.openConnection();
        // decodeStream returns null for data it cannot decode; that null is stored as the icon and
        // does not trigger the default.
        icon = BitmapFactory.decodeStream(conn.getInputStream());
        // The connection is released only after the whole stream has been decoded.
        conn.disconnect();
        return icon;
    }
}
