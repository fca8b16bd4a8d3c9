/*
 * An Android screen builds a four-photo collage and hands the finished picture on. The user can
 * pick a frame overlay from a grid, add styled text that can be dragged around, and fill the
 * active photo slot from the camera or gallery through a square crop screen. Picked or captured
 * images are written to MainActivity.tempFile, cropped (request code 3) and then decoded into the
 * AppUtils photo field and view for the slot in selectedSlot. Save renders totalFrame into
 * AppUtils.framedPhoto before opening ThirdActivity. State shared beyond one instance lives in
 * statics: selectedSlot, textColor, AppUtils.index and the AppUtils photo bitmaps.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.simple.basic.app.games.waterfall.photo.college.AppUtils.Tier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Second4Activity extends Activity{
	private FrameLayout totalFrame;
	private ImageView photoView1, photoView2, photoView3, photoView4, frameView;
	public ImageView photoBorder1, photoBorder2, photoBorder3, photoBorder4;
	private Button changePhotoButton, changeFrameButton, addTextButton, saveButton;
	private Dialog photoDialog, gridDialog, textDialog, fontDialog, sizeDialog;
	private AdView adView;
	private List<Typeface> fonts;
	private String[] textSizes, fontNames;
	private EditText textInput;
	private TextView textPreview;
	private String text = "simple basic app games";
	/**
	 * fontIndex points into both fonts and fontNames, and sizeIndex points into textSizes, so
	 * index 2 starts the text at "20". touchOffsetX/Y hold the finger position minus the preview's
	 * margins, taken at the start of a drag.
	 */
	private int fontIndex = 0, sizeIndex = 2, touchOffsetX, touchOffsetY;
	private RelativeLayout textLayout;
	public static int textColor;
	/**
	 * Static, so the active slot outlives this instance; onCreate reads it to show the matching
	 * border, and onActivityResult reads it to decide which bitmap and view a crop result fills.
	 */
	public static Tier selectedSlot = Tier.ONE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.activity_second4);
			totalFrame = (FrameLayout) findViewById(R.id.totalframe);
			
			photoView1 = (ImageView) findViewById(R.id.photo1);
			photoView2 = (ImageView) findViewById(R.id.photo2);
			photoView3 = (ImageView) findViewById(R.id.photo3);
			photoView4 = (ImageView) findViewById(R.id.photo4);
			
			photoBorder1 = (ImageView) findViewById(R.id.photo_border1);
			photoBorder2 = (ImageView) findViewById(R.id.photo_border2);
			photoBorder3 = (ImageView) findViewById(R.id.photo_border3);
			photoBorder4 = (ImageView) findViewById(R.id.photo_border4);
			
			frameView = (ImageView) findViewById(R.id.frame);
			// Same border pattern as selectSlot, except that the final else shows border 4 for any
			// value other than ONE, TWO or THREE.
			if(selectedSlot == Tier.ONE){
				photoBorder1.setVisibility(View.VISIBLE);
				photoBorder2.setVisibility(View.GONE);
				photoBorder3.setVisibility(View.GONE);
				photoBorder4.setVisibility(View.GONE);
			}
			else if(selectedSlot == Tier.TWO){
				photoBorder1.setVisibility(View.GONE);
				photoBorder2.setVisibility(View.VISIBLE);
				photoBorder3.setVisibility(View.GONE);
				photoBorder4.setVisibility(View.GONE);
			}
			else if(selectedSlot == Tier.THREE){
				photoBorder1.setVisibility(View.GONE);
				photoBorder2.setVisibility(View.GONE);
				photoBorder3.setVisibility(View.VISIBLE);
				photoBorder4.setVisibility(View.GONE);
			}
			else{
				photoBorder1.setVisibility(View.GONE);
				photoBorder2.setVisibility(View.GONE);
				photoBorder3.setVisibility(View.GONE);
				photoBorder4.setVisibility(View.VISIBLE);
			}
			// textColor is static but is reset to red on every onCreate, so a color picked in an
			// earlier instance does not carry over.
			textColor = Color.RED;
			fonts = new ArrayList<Typeface>();
			try{
				File font_dir = new File("/system/fonts");
				File[] font_list = font_dir.listFiles();
				fontNames = new String[font_list.length];
				// fonts and fontNames are filled in step, one entry each per file, so one list
				// position indexes both arrays.
				for(int i=0; i<font_list.length; i++){
					fontNames[i] = font_list[i].getName();
					try{
						fonts.add(Typeface.createFromFile(font_list[i]));
					}
					catch(Exception e){
						// A font that can't be loaded keeps its row, in the default face
						fonts.add(Typeface.DEFAULT);
					}
				}
			}
			catch(Exception e){
				
			}
			// The strings are parsed with Float.parseFloat and passed to setTextSize, which reads
			// them as sp; SizeAdapter lists them in this order, so a row position is a valid
			// sizeIndex.
			textSizes = new String[]{"10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60", "65", "70", "75", "80", "85", "90"};
			
			textLayout = (RelativeLayout) findViewById(R.id.textrellayout);
			textPreview = new TextView(this);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The preview starts 200 pixels in from the top-left corner of textLayout. The move
			// handler sets the -250 right and bottom margins again on every step.
			p.leftMargin=200;
			p.topMargin=200;
			p.bottomMargin = -250;
			p.rightMargin = -250;
			textPreview.setLayoutParams(p);
			textLayout.addView(textPreview);
			// lets the text preview be dragged around with the finger
			textPreview.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event)
				{
					int eventaction = event.getAction();
					// Raw screen coordinates are used because view-relative ones would shift as
					// the view itself moves under the finger.
					int X = (int)event.getRawX();
					int Y = (int)event.getRawY();
					
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
					switch (eventaction & MotionEvent.ACTION_MASK) {

					case MotionEvent.ACTION_DOWN:
						// remember where the finger is relative to the text
						touchOffsetX = X- param.leftMargin;
						touchOffsetY = Y- param.topMargin;

						break;

					case MotionEvent.ACTION_MOVE:
						// Continuing the example, moving to (400, 450) sets the margins to (250,
						// 250), so the text moves by exactly the finger's delta.
						param.leftMargin = X - touchOffsetX;
						param.topMargin = Y - touchOffsetY;
						param.rightMargin = -250;
						param.bottomMargin = -250;
						view.setLayoutParams(param);
						break;
								
					case MotionEvent.ACTION_UP:
						// Recomputed the same way as on ACTION_DOWN; the next press overwrites it
						// in any case.
						touchOffsetX = X- param.leftMargin;
						touchOffsetY = Y- param.topMargin;

						break;
					}
					textLayout.invalidate();
					// Returning true consumes the gesture, which is what keeps the MOVE and UP
					// events coming to this listener.
					return true;
				}
			});
			// The frame is taken from frameGroup3 at the shared AppUtils.index, so a frame chosen
			// in FrameAdapter is still shown when the screen is created again.
			frameView.setBackgroundResource(AppUtils.frameGroup3[AppUtils.index]);
			photoView1.setOnTouchListener(new Photo1TouchListener());
			photoView2.setOnTouchListener(new Photo2TouchListener());
			photoView3.setOnTouchListener(new Photo3TouchListener());
			photoView4.setOnTouchListener(new Photo4TouchListener());
			changePhotoButton = (Button) findViewById(R.id.changephoto);
			changeFrameButton = (Button) findViewById(R.id.changeframe);
			addTextButton = (Button) findViewById(R.id.addtext);
			saveButton = (Button) findViewById(R.id.save);
			
			changePhotoButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
						showPhotoDialog();
					}
					catch(Exception e){}
				}					
			});
			
			changeFrameButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
						showFrameDialog();
					}
					catch(Exception e){}
				}					
			});
			
			addTextButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
						showTextDialog();
					}
					catch(Exception e){}
				}					
			});
			
			saveButton.setOnClickListener(new OnClickListener(){				
				@Override
				public void onClick(View bt){
					try{
						// With the drawing cache on, getDrawingCache renders the whole frame
						// (photos, overlay and text) into one bitmap for ThirdActivity. onResume
						// switches the cache off again when this screen returns.
						totalFrame.setDrawingCacheEnabled(true);
						AppUtils.framedPhoto = totalFrame.getDrawingCache();
						startActivity(new Intent(Second4Activity.this, ThirdActivity.class));
					}
					catch(Exception e){}
				}				
			});
			
		}catch(Exception e){}
	}
	@Override  
	public void onResume()   
	{   
		super.onResume();   
		try{
			// totalFrame is looked up again here rather than relying on the field set in onCreate.
			totalFrame = (FrameLayout) findViewById(R.id.totalframe);
			totalFrame.setDrawingCacheEnabled(false);
			// Create an ad on the first resume; the later ones keep it.
			if(adView == null){
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
				LinearLayout layout = (LinearLayout) findViewById(R.id.banner);
				// Add the AdView to the view hierarchy.
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
		catch(Exception e){}
	}
	
	
	protected void showTextDialog() {
		try{
			// A new dialog is built on each call. The input is seeded from the stored text and
			// style, while the font, size and color choices restyle the input and the preview at
			// once; only save copies the typed text over.
			textDialog = new Dialog(this);
			textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			textDialog.setContentView(R.layout.dialogtext);
			// Not cancelable, so once set up the dialog closes only through the save button; the
			// catch below closes it when setting it up fails.
			textDialog.setCancelable(false);
			textDialog.show();
			textInput = (EditText) textDialog.findViewById(R.id.yourtext);
			Button textFont = (Button) textDialog.findViewById(R.id.textfont);
			Button textSize = (Button) textDialog.findViewById(R.id.textsize);
			Button textColorButton = (Button) textDialog.findViewById(R.id.textcolor);
			Button textSave = (Button) textDialog.findViewById(R.id.textsave);
			textInput.setText(text);
			textInput.setTypeface(fonts.get(fontIndex));
			textInput.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
			textInput.setTextColor(textColor);
			
			// The preview picks up the current style as soon as the dialog opens, before anything
			// is saved.
			textPreview.setText(text);
			textPreview.setTypeface(fonts.get(fontIndex));
			textPreview.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
			textPreview.setTextColor(textColor);
			
			textFont.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
					
						fontDialog = new Dialog(Second4Activity.this);
						fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						fontDialog.setContentView(R.layout.fontsdialoglayout);
						fontDialog.show();
						ListView fontList = (ListView) fontDialog.findViewById(R.id.fontslist);
						FontAdapter adapter = new FontAdapter();
						fontList.setAdapter(adapter);
						fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The clicked position indexes fonts directly because FontAdapter
								// lists fontNames in the same order.
								fontIndex = position;
								textInput.setTypeface(fonts.get(fontIndex));
								textPreview.setTypeface(fonts.get(fontIndex));
								fontDialog.dismiss();
							}
				        });
					}					
					catch(Exception e){}
				}															
			});
			
			textSize.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
					
						sizeDialog = new Dialog(Second4Activity.this);
						sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						sizeDialog.setContentView(R.layout.fontsdialoglayout);
						sizeDialog.show();
						ListView sizesList = (ListView) sizeDialog.findViewById(R.id.fontslist);
						SizeAdapter adapter = new SizeAdapter();
						sizesList.setAdapter(adapter);
						sizesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The position is a valid sizeIndex because SizeAdapter shows
								// textSizes in array order.
								sizeIndex = position;
								textInput.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
								textPreview.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
								sizeDialog.dismiss();
							}
				        });
					}					
					catch(Exception e){}
				}															
			});
			
			textColorButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
						showColorDialog();
					}										
					catch(Exception e){
						Log.e("colorpickererror", e.getMessage());
					}					
				}																
			});
			
			textSave.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
						// The saved text is trimmed, so "  hi " is stored and shown as "hi". This
						// handler is the one place the text dialog is dismissed after setup.
						text = textInput.getText().toString().trim();
						textPreview.setText(text);
						textDialog.dismiss();
					}
					catch(Exception e){}
				}					
			});
			
		}
		catch(Exception e){
			textDialog.dismiss();
		}
	}	
	private void showColorDialog(){
		// A chosen color updates the static textColor and both text views at once. Cancelling
		// leaves the color as it was.
		ColorPickerDialog.ColorPickerListener listener = new ColorPickerDialog.ColorPickerListener() {
		    @Override
		    public void onColorSelected(ColorPickerDialog dialog, int color) {
		        textColor = color;
		        textInput.setTextColor(color);
		        textPreview.setTextColor(color);
		    }

		    @Override
		    public void onCancel(ColorPickerDialog dialog) {

		    }
		};
		 // The picker opens on the current textColor.
		 ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, textColor, listener);
		 colorPickerDialog.show();
	}
	/**
	 * Lists one row per system font file, each name drawn in its own typeface. getItem returns
	 * null, so callers work only with the position, and every row is inflated fresh without
	 * reusing convertView.
	 */
	class FontAdapter extends BaseAdapter { 
		  public int getCount() {
		      return fontNames.length;
		  }

		  public Object getItem(int position) {
		      return null;
		  }

		  public long getItemId(int position) {
		      return position;
		  }

		  public View getView(int position, View convertView, ViewGroup parent) {
			  View v = getLayoutInflater().inflate(R.layout.list, parent, false);
			  TextView textView = (TextView) v.findViewById(R.id.title);
			  textView.setText(fontNames[position]);
			  textView.setTypeface(fonts.get(position));
		      return v;
		  }
	}
	/**
	 * Lists the text sizes as plain rows in array order. As with FontAdapter, getItem returns null
	 * and convertView is not reused.
	 */
	class SizeAdapter extends BaseAdapter { 
		public int getCount() {
		  	 return textSizes.length;
		}
		
		public Object getItem(int position) {
		     return null;
		}
		
		public long getItemId(int position) {
		     return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			 View v = getLayoutInflater().inflate(R.layout.list, parent, false);
			 TextView textView = (TextView) v.findViewById(R.id.title);
			 textView.setText(textSizes[position]);
		     return v;
		}
    }	
	
	private void cropPhoto(){
		try{
			// Both the camera and gallery paths end here with the image in MainActivity.tempFile.
			// CropImage gets that path with a 1:1 aspect, and its result comes back as request
			// code 3.
			Intent intent = new Intent(this,CropImage.class);
			intent.putExtra("image-path", MainActivity.tempFile.getPath());
		    intent.putExtra("scale", true);
		    intent.putExtra("aspectX", 1);
		    intent.putExtra("aspectY", 1);
		    startActivityForResult(intent, 3);
		}
		catch(Exception e){}
	}
	protected void showFrameDialog() {
		try{
			// A new grid dialog is built on each call. FrameAdapter dismisses it when a thumbnail
			// is clicked.
			gridDialog = new Dialog(this);
			gridDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			gridDialog.setContentView(R.layout.grid_layout);
			gridDialog.show();
			GridView gridView = (GridView) gridDialog.findViewById(R.id.gridview);
			gridView.setAdapter(new FrameAdapter(this));
		}
		catch(Exception e){}
	}
	protected void showPhotoDialog() {
		try{
			photoDialog = new Dialog(this);
			photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			photoDialog.setContentView(R.layout.photodialog);
			photoDialog.show();
			Button camera = (Button) photoDialog.findViewById(R.id.camera);
			Button gallery = (Button) photoDialog.findViewById(R.id.gallery);
			camera.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
						// The camera writes its picture straight into MainActivity.tempFile
						// through EXTRA_OUTPUT, which is why result code 2 can crop without
						// copying anything.
						Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						try {
							Uri mImageCaptureUri = null;
							if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
							{
								mImageCaptureUri = Uri.fromFile(MainActivity.tempFile);
							}
							else{
								try{
							    mImageCaptureUri = Uri.fromFile(MainActivity.tempFile);
								}
								catch(Exception e){}
							}
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
							cameraIntent.putExtra("return-data", true);
							startActivityForResult(cameraIntent, 2);
						} catch (ActivityNotFoundException e) {
						}
						// Reached even when no camera activity exists, because that exception is
						// caught just above, so the chooser dialog still closes.
						photoDialog.dismiss();
					}					
					catch(Exception e){
						Log.i("jdoe", e.getMessage());
					}
				}																
			});
			
			gallery.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View bt){
					try{
						// The gallery returns a content URI under request code 1, which
						// onActivityResult copies into the temp file.
						Intent galleryIntent = new Intent(Intent.ACTION_PICK);
						galleryIntent.setType("image/*");
						startActivityForResult(galleryIntent, 1);
						photoDialog.dismiss();
					}
					catch(Exception e){
						Log.i("jdoe", e.getMessage());
					}
				}																
			});
		}
		catch(Exception e){}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Results other than RESULT_OK are dropped without calling super. Code 1 copies the picked
		// image and then crops, code 2 crops the camera file, and code 3 decodes the cropped file.
		if(resultCode == RESULT_OK){
			switch(requestCode){
					case 1:				
							try{
								// try-with-resources closes both streams before cropPhoto runs, so
								// the file is complete when CropImage reads it.
								try(InputStream in = getContentResolver().openInputStream(data.getData());
										FileOutputStream out = new FileOutputStream(MainActivity.tempFile)){
									AppUtils.copyStream(in, out);
								}
								cropPhoto();
							}
							catch(Exception e){}
							break;
					case 2:
							try {
								cropPhoto();
							}
							catch(Exception e){}
							break;
					case 3:
							try{
								String filePath = data.getStringExtra("image-path");
								if(filePath != null){
									// The crop result is read back from MainActivity.tempFile
									// rather than from the returned path, which only has to be
									// non-null. Slot ONE fills AppUtils.photo1, TWO fills
									// photo2, THREE fills photo3 and FOUR fills photo4.
									if(selectedSlot == Tier.ONE)
										AppUtils.photo1 = BitmapFactory.decodeFile(MainActivity.tempFile.getAbsolutePath());
									else if(selectedSlot == Tier.TWO)
										AppUtils.photo2 = BitmapFactory.decodeFile(MainActivity.tempFile.getAbsolutePath());
									else if(selectedSlot == Tier.THREE)
										AppUtils.photo3 = BitmapFactory.decodeFile(MainActivity.tempFile.getAbsolutePath());
									else if(selectedSlot == Tier.FOUR)
										AppUtils.photo4 = BitmapFactory.decodeFile(MainActivity.tempFile.getAbsolutePath());
									
									// A failed decode leaves the bitmap null, and in that case the
									// view keeps the image it already had.
									if(selectedSlot == Tier.ONE){
										if(AppUtils.photo1 != null)
											photoView1.setImageBitmap(AppUtils.photo1);
									}
									else if(selectedSlot == Tier.TWO){
										if(AppUtils.photo2 != null)
											photoView2.setImageBitmap(AppUtils.photo2);
									}
									else if(selectedSlot == Tier.THREE){
										if(AppUtils.photo3 != null)
											photoView3.setImageBitmap(AppUtils.photo3);
									}
									else if(selectedSlot == Tier.FOUR){
										if(AppUtils.photo4 != null)
											photoView4.setImageBitmap(AppUtils.photo4);
									}
								}
								else
									return;
							}
							catch(Exception e){}	
							break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	/**
	 * Shows the frame thumbnails in a grid, and a click applies the matching full frame. The
	 * single holder is reused on every getView call as scratch space only.
	 */
	public class FrameAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ViewHolder holder;
		public FrameAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
		}
		@Override
		public int getCount() {
			// The grid counts frameGroup3 but shows thumbnailGroup3 thumbnails at the same position,
			// so both arrays must match in length and order.
			return AppUtils.frameGroup3.length;
		}

		@Override
		public Object getItem(int position) {
			return AppUtils.frameGroup3[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try{
				// A new grid item is inflated on every call. If inflation fails, the incoming
				// convertView is returned as it is, which may be null.
				convertView = inflater.inflate(R.layout.griditem, null);
			}
			catch(Exception e){
				return convertView;
			}
			try {
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				// The thumbnail size follows the screen width: at 1080 pixels it is 490 x 337,
				// since 1080/2.2 = 490.9 and 1080/3.2 = 337.5 are both truncated.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) (MainActivity.screenWidth / 2.2),
						(int) (MainActivity.screenWidth / 3.2));
				params.leftMargin = 5;
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				
				holder.image.setLayoutParams(params);
				holder.image.setImageResource(AppUtils.thumbnailGroup3[position]);
				convertView.setOnClickListener(new OnClickListener(){
					 public void onClick(View view){
						 // Storing the choice in the static AppUtils.index lets onCreate restore
						 // the same frame later. position is final so this listener can capture
						 // it.
						 AppUtils.index = position;
						 frameView.setBackgroundResource(AppUtils.frameGroup3[AppUtils.index]);
						 gridDialog.dismiss();
					 }					
				});								
			}
			catch(Exception e){
			}
			return convertView;
		}

		
	}
	
	public class ViewHolder {
		/**
		 * Holds the thumbnail view looked up in the current getView call.
		 */
		private ImageView image;
		
	}
	
   
	// Touching a photo makes its slot the one the next photo fills, with only that slot's border shown
	private void selectSlot(Tier slot){
		// Because selectedSlot is static, this choice also decides where the next crop result
		// lands, even if that result reaches a new instance.
		selectedSlot = slot;
		photoBorder1.setVisibility(slot == Tier.ONE ? View.VISIBLE : View.GONE);
		photoBorder2.setVisibility(slot == Tier.TWO ? View.VISIBLE : View.GONE);
		photoBorder3.setVisibility(slot == Tier.THREE ? View.VISIBLE : View.GONE);
		photoBorder4.setVisibility(slot == Tier.FOUR ? View.VISIBLE : View.GONE);
	}

	/**
	 * The four listeners differ only in the slot that select() passes to selectSlot; the touch
	 * handling itself comes from AppUtils.PhotoTouchListener.
	 */
	class Photo1TouchListener extends AppUtils.PhotoTouchListener{
		protected void select(){
			selectSlot(Tier.ONE);
		}
	}

	class Photo2TouchListener extends AppUtils.PhotoTouchListener{
		protected void select(){
			selectSlot(Tier.TWO);
		}
	}

	class Photo3TouchListener extends AppUtils.PhotoTouchListener{
		protected void select(){
			selectSlot(Tier.THREE);
		}
	}

	class Photo4TouchListener extends AppUtils.PhotoTouchListener{
		protected void select(){
			selectSlot(Tier.FOUR);
		}
	}
}
