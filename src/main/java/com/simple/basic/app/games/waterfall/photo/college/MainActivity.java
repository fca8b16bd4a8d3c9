/*
 * Builds the start screen of a photo frame app and routes the user from it to the frame editors,
 * the saved photos screen, the store page, a share sheet and promoted apps. onCreate starts the ad
 * libraries, prepares a media folder and a temp.jpg path, and stores the screen size in static
 * fields that both inner adapters read to size their cells. It then fills three promoted-app slots
 * from AppParser.apps; onResume fills them again and attaches a banner once. The start button
 * opens a dialog backed by GridAdapter, where a tap sets AppUtils.mode and AppUtils.index and
 * starts one of three editor activities. Back opens an exit dialog whose grid uses AppAdapter over
 * AppParser.secondaryApps.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

public class MainActivity extends Activity
{
	/**
	 * Path of the shared scratch image, set in onCreate. Only the path is built there; no file is
	 * written.
	 */
	public static File tempFile = null;
	/**
	 * Width in pixels, zero until onCreate measures the display. Both adapters derive their cell
	 * sizes from it.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	private Button startButton = null;
	private Button myPhotosButton = null;
	private Button rateButton = null;
	private Button tellFriendButton = null;

	private LinearLayout appsLayout = null;
	private LinearLayout app1Layout = null;
	private LinearLayout app2Layout = null;
	private LinearLayout app3Layout = null;

	private ImageView app1Icon = null;
	private ImageView app2Icon = null;
	private ImageView app3Icon = null;

	private TextView app1Name = null;
	private TextView app2Name = null;
	private TextView app3Name = null;

	/**
	 * One pulsing animation object shared by the three promoted icons and every icon in the exit
	 * dialog.
	 */
	private Animation zoomAnimation = null;
	private LinearLayout.LayoutParams iconParams = null;

	/**
	 * Replaced by each showPhotoGrid call; the grid's click handler dismisses whichever dialog
	 * this field holds at that moment.
	 */
	private Dialog gridDialog = null;
	private Dialog exitDialog = null;

	private AdView adView = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

		// An exception at any step ends the remaining setup, and the catch at the end swallows it,
		// so later views may be left without listeners.
		try {
			StartAppSDK.init(MainActivity.this, "YOUR_STARTAPP_APP_ID", true);
			StartAppAd.enableAutoInterstitial();
			// Automatic interstitials are shown with three activity changes between ads.
			StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setActivitiesBetweenAds(3));

			setContentView(R.layout.activity_main);

			// Started here so the AdView created in onResume, which runs after onCreate, can load.
			MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

			appsLayout = (LinearLayout)findViewById(R.id.appslayout);	    
			if(AppUtils.isNetworkAvailable(this))
			{
				// A reload happens when either list is missing or empty. The slots below are
				// filled only if apps already holds three entries by then; onResume repeats the
				// fill.
				if(AppParser.apps == null || AppParser.secondaryApps == null || AppParser.apps.size() < 1 || AppParser.secondaryApps.size() < 1)
				{
					AppParser appParser = new AppParser();
					appParser.loadApps(this);
				}	
				appsLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				// Without a network the promoted-app row is hidden, but the slots and listeners
				// are still set up below.
				appsLayout.setVisibility(View.GONE);
			}

			AppUtils.appName = getResources().getString(R.string.app_name);
	
			// Joined with comma and space, giving brand, device and model in that order.
			AppUtils.deviceInfo = Build.BRAND + ", " + Build.DEVICE + ", " + Build.MODEL;
		
			// The folder sits at the root of external storage and is named by the foldername
			// resource; temp is a subfolder of it.
			File mediaDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.foldername));
			if(!mediaDir.exists())
			{
				mediaDir.mkdirs();
			}
			
			File tempDir = new File(mediaDir, "temp");
			if(!tempDir.exists())
			{
				tempDir.mkdirs();
			}
		
			tempFile = new File(tempDir, "temp.jpg");
		
			DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics); 
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;

	        // Scales from 100% to 90% around the view's centre over 300 ms, then back, forever,
	        // which gives a steady pulse.
	        zoomAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        zoomAnimation.setDuration(300);	     
	        zoomAnimation.setInterpolator(new LinearInterpolator());
	        zoomAnimation.setRepeatCount(Animation.INFINITE);
	        zoomAnimation.setRepeatMode(Animation.REVERSE);
			
			// A square a third of the screen width; on a 1080 px wide screen each icon is 360 by
			// 360 px.
			iconParams = new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
			
			app1Layout = (LinearLayout)findViewById(R.id.app1);
			app2Layout = (LinearLayout)findViewById(R.id.app2);
			app3Layout = (LinearLayout)findViewById(R.id.app3);
	
			app1Icon = (ImageView)findViewById(R.id.app1icon);
			app2Icon = (ImageView)findViewById(R.id.app2icon);
			app3Icon = (ImageView)findViewById(R.id.app3icon);

			app1Icon.setAnimation(zoomAnimation);
			app2Icon.setAnimation(zoomAnimation);
			app3Icon.setAnimation(zoomAnimation);
		
			app1Icon.setLayoutParams(iconParams);
			app2Icon.setLayoutParams(iconParams);
			app3Icon.setLayoutParams(iconParams);

			app1Name = (TextView)findViewById(R.id.app1name);
			app2Name = (TextView)findViewById(R.id.app2name);
			app3Name = (TextView)findViewById(R.id.app3name);

			// Fewer than three entries leaves the layout's own icons and names in place.
			if(AppParser.apps != null && AppParser.apps.size() >= 3)
			{
				app1Icon.setImageBitmap(AppParser.apps.get(0).getIcon());
				app2Icon.setImageBitmap(AppParser.apps.get(1).getIcon());
				app3Icon.setImageBitmap(AppParser.apps.get(2).getIcon());

				app1Name.setText(AppParser.apps.get(0).getName());
				app2Name.setText(AppParser.apps.get(1).getName());
				app3Name.setText(AppParser.apps.get(2).getName());
			}

			app1Layout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						// The size is checked again at click time, so a tap does nothing unless
						// the list still holds three entries.
						if(AppParser.apps != null && AppParser.apps.size() >= 3)
						{
							startActivity(new Intent(Intent.ACTION_VIEW, 
								Uri.parse(AppParser.apps.get(0).getUrl())));
						}
					}
					catch(Exception e){}
				}
			});

			app2Layout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						if(AppParser.apps != null && AppParser.apps.size() >= 3)
						{
							startActivity(new Intent(Intent.ACTION_VIEW, 
								Uri.parse(AppParser.apps.get(1).getUrl())));
						}
					}
					catch(Exception e){}
				}
			});

			app3Layout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						if(AppParser.apps != null && AppParser.apps.size() >= 3)
						{
							startActivity(new Intent(Intent.ACTION_VIEW, 
								Uri.parse(AppParser.apps.get(2).getUrl())));
						}
					}
					catch(Exception e){}
				}
			});

			startButton = (Button)findViewById(R.id.start);
			myPhotosButton = (Button)findViewById(R.id.myphotos);
			rateButton = (Button)findViewById(R.id.rateit);	
			tellFriendButton = (Button)findViewById(R.id.tellafriend);
	
			startButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						showPhotoGrid();
					}
					catch(Exception e){}
				}
			});	

			myPhotosButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						startActivity(new Intent(MainActivity.this, GalleryActivity.class));
					}
					catch(Exception e){}
				}
			});	
					
			rateButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						// If no app handles the market scheme, the launch throws and the catch
						// ignores it, so the tap has no effect.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + getPackageName())));
					}
					catch(Exception e){}
				}
			});
	
			tellFriendButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");			
						// Lets the activity the chooser opens be cleared from this task when the
						// task is reset.
						sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
						startActivity(Intent.createChooser(sharingIntent, "Share with"));
					}
					catch(Exception e){}
				}
			});
		}
		catch(Exception e){}
    }
   
	@Override
	protected void onResume()
	{
		try
		{
			// The three slots are refilled on every resume, so they show whatever AppParser.apps
			// holds at that moment.
			if(AppParser.apps != null && AppParser.apps.size() >= 3)
			{
				app1Icon.setImageBitmap(AppParser.apps.get(0).getIcon());
				app2Icon.setImageBitmap(AppParser.apps.get(1).getIcon());
				app3Icon.setImageBitmap(AppParser.apps.get(2).getIcon());
		
				app1Name.setText(AppParser.apps.get(0).getName());
				app2Name.setText(AppParser.apps.get(1).getName());
				app3Name.setText(AppParser.apps.get(2).getName());
			}

			// The banner is made on the first resume and kept on the later ones
			if(adView == null)
			{
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
				LinearLayout layout = (LinearLayout)findViewById(R.id.banner);
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
		catch(Exception e){}
		// Called after the try, so it runs even when refilling the slots or building the banner
		// throws.
		super.onResume();
	}

	protected void showPhotoGrid()
	{		
		try	
		{		
			gridDialog = new Dialog(this);
	        // The title bar is removed before setContentView, the order Dialog requires for window
	        // features.
	        gridDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        gridDialog.setContentView(R.layout.grid_layout);	
	        gridDialog.show();	
			
			GridView gridView = (GridView)gridDialog.findViewById(R.id.gridview);
			GridAdapter adapter = new GridAdapter(this);
			gridView.setAdapter(adapter);
		}
		catch(Exception e){}
	}

	/**
	 * super is not called, so Back never closes the activity by itself; only the exit dialog's
	 * exit button calls finish.
	 */
	@Override
	public void onBackPressed()	
	{
		try
		{
			showExitDialog();
		}
		catch(Exception e){}
	}

	private void showExitDialog()
	{
		try
		{
			exitDialog = new Dialog(this);
	        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    exitDialog.setContentView(R.layout.exit_layout);
		
		    // Back and outside taps cannot close this dialog, so it closes only through one of its
		    // two buttons.
		    exitDialog.setCancelable(false);
		    exitDialog.show();		

			GridView exitGridView = (GridView)exitDialog.findViewById(R.id.gridview);
			Button exitButton = (Button)exitDialog.findViewById(R.id.exitdialog_exit);	
			Button cancelButton = (Button)exitDialog.findViewById(R.id.exitdialog_cancel);
		
			// AppAdapter reads AppParser.secondaryApps without a null check, so it is only
			// attached when that list is non-null and non-empty. Otherwise the exit grid stays
			// empty.
			if(AppParser.secondaryApps != null && AppParser.secondaryApps.size() > 0)
			{
				AppAdapter appAdapter = new AppAdapter(this);
				exitGridView.setAdapter(appAdapter);
			}
			
			exitButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					exitDialog.dismiss();
					// Dismissed first so the dialog's window is gone before the activity finishes.
					finish();
				}
			});	
		
			cancelButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					exitDialog.dismiss();
				}
			});	
			
		}
		catch(Exception e){}
	}

	/**
	 * Feeds the frame picker. The count comes from frameResIds but each cell shows thumbnailResIds
	 * at the same position, so that array must be at least as long.
	 */
	public class GridAdapter extends BaseAdapter
	{	 
		private LayoutInflater inflater = null;   
		private ImageHolder holder = null;
   
	   public GridAdapter(Context context)   
	   {     
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ImageHolder();
	   } 
 
	   @Override
	   public int getCount()
	   {
			return(AppUtils.frameResIds.length);
	   }
  
	   @Override
	   public Object getItem(int pos)
      {
			return(AppUtils.frameResIds[pos]);
      }
 
	   @Override
	   public long getItemId(int pos)
      {
			return(pos);
      }
 
	   @Override
	   public View getView(final int position, View view, ViewGroup group)
      {
			View viewToReturn = view;
			try 
			{
				viewToReturn = inflater.inflate(R.layout.griditem, null);
				holder.image = (ImageView)viewToReturn.findViewById(R.id.image);


				// On a 1080 px wide screen a cell image is 490 px wide (1080 / 2.2 = 490.9, cast
				// down) and 337 px tall (1080 / 3.2 = 337.5), with a 5 px left margin.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(screenWidth / 2.2), (int)(screenWidth / 3.2));
				layoutParams.leftMargin = 5;
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				holder.image.setLayoutParams(layoutParams);
				holder.image.setImageResource(AppUtils.thumbnailResIds[position]);

				viewToReturn.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Each block of four frames opens its own editor with an index relative to the block
						AppUtils.index = position;
						// Position 6, for example, falls in the second block, so mode becomes TWO,
						// index becomes 2 and Second3Activity opens. Positions above 11 open
						// nothing and keep index at the raw position.
						if(AppUtils.index >= 0 && AppUtils.index <= 3)
						{	
							AppUtils.mode = AppUtils.Level.ONE;
							AppUtils.index = position;
							startActivity(new Intent(MainActivity.this, Second2Activity.class));
						}
						else if(AppUtils.index >= 4 && AppUtils.index <= 7)
						{
							AppUtils.mode = AppUtils.Level.TWO;
							AppUtils.index = position - 4;
							startActivity(new Intent(MainActivity.this, Second3Activity.class));		
						}
						else if(AppUtils.index >= 8 && AppUtils.index <= 11)
						{
							AppUtils.mode = AppUtils.Level.THREE;
							AppUtils.index = position - 8;
							startActivity(new Intent(MainActivity.this, Second4Activity.class));		
						}
						
						// Reached on every tap, whichever branch ran, so the picker closes even
						// when no editor was started.
						gridDialog.dismiss();
					}
				}); 
			}
			catch(Exception e){}
			return(viewToReturn);
      }
	}
	
	   /**
	    * Holds the image view that GridAdapter fills for the current cell.
	    */
	   public class ImageHolder
	   {
			private ImageView image = null;
	   }

	/**
	 * Lists AppParser.secondaryApps in the exit dialog, each cell showing a pulsing icon, a name
	 * and a link to the app's URL.
	 */
	public class AppAdapter extends BaseAdapter
	{	 
		private LayoutInflater inflater = null;   
		private AppHolder holder = null;
   
	   public AppAdapter(Context context)   
	   {     
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new AppHolder();
	   } 
 
	   @Override
	   public int getCount()
	   {
			// Reads the list with no null check; showExitDialog only attaches this adapter when
			// the list is non-null and non-empty.
			return(AppParser.secondaryApps.size());
	   }
  
	   @Override
	   public Object getItem(int pos)
      {
			return(AppParser.secondaryApps.get(pos));
      }
 
	   @Override
	   public long getItemId(int pos)
      {
			return(pos);
      }
 
	   @Override
	   public View getView(final int position, View view, ViewGroup group)
      {
			View viewToReturn;
			viewToReturn = inflater.inflate(R.layout.app_item, null);
			
			holder.icon = (ImageView)viewToReturn.findViewById(R.id.icon);
			holder.name = (TextView)viewToReturn.findViewById(R.id.name);
			
			// Shares the activity's pulsing animation, so these icons pulse together with the
			// three promoted ones.
			holder.icon.setAnimation(zoomAnimation);

			// This local iconParams shadows the LinearLayout field of the same name; it has the
			// same third-of-width square but uses RelativeLayout rules to sit centred at the top.
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenWidth / 3);
			iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			holder.icon.setLayoutParams(iconParams);

			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Places the name under the icon by the icon's id, centred horizontally.
			nameParams.addRule(RelativeLayout.BELOW, R.id.icon);
			nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			holder.name.setLayoutParams(nameParams);

			holder.icon.setImageBitmap(AppParser.secondaryApps.get(position).getIcon());
			holder.name.setText(AppParser.secondaryApps.get(position).getName());
			
			viewToReturn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						// The position is captured when the cell is built, so the tap opens the
						// URL at that index of the list as it stands at click time.
						startActivity(new Intent(Intent.ACTION_VIEW, 
								Uri.parse(AppParser.secondaryApps.get(position).getUrl())));
					}
					catch(Exception e){}
				}
			});

			return(viewToReturn);
      }
	}
	
	/**
	 * Holds the icon and name views that AppAdapter fills for the current cell.
	 */
	public class AppHolder
	{
		private ImageView icon = null;
		private TextView name = null;
	}
}
