/*
 * Splash screen: when a network is connected it starts the background catalog load and a
 * StartupTask given a user-agent string, then after a short delay opens MainActivity and finishes
 * itself. The AppParser instance is not kept, so its results reach other screens only through
 * AppParser's static lists.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class WelcomeScreenActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_welcomescreen);

            if(AppUtils.isNetworkAvailable(this))
            {
                AppParser appParser = new AppParser();
                appParser.loadApps(this);

                // User agent is the app name followed by the installed version in parentheses,
                // e.g. name (versionName).
                String userAgent = getResources().getString(R.string.app_name) + " (" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + ")" ;
                StartupTask startupTask = new StartupTask();
                startupTask.execute(userAgent);
            }
        }
        catch(Exception ex)
        {
            Log.e("photoapp",ex.toString());
        }

        // Posted outside the try block, so MainActivity opens even when the network setup throws;
        // 9L is in milliseconds, so the splash closes almost at once.
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(WelcomeScreenActivity.this, MainActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 9L);
    }
}
