package com.simple.basic.app.games.waterfall.photo.college;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Tells the catalog server that the app has started; the string it is given goes as the User-Agent
public class StartupTask extends AsyncTask<String, Void, Void>
{
    @Override
    protected Void doInBackground(String... userAgent)
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection)new URL("http://catalog.example/other/").openConnection();
            conn.setRequestProperty("User-Agent", userAgent[0]);
            // The answer is read and dropped
            AppUtils.copyStream(conn.getInputStream(), new ByteArrayOutputStream());
            conn.disconnect();
        }
        catch(Exception ex)
        {
        }
        return null;
    }
}
