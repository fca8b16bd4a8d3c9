/*
 * A two-photo frame editor screen. The user touches one of two photo slots to make it active,
 * fills that slot from the camera or gallery by way of a crop step, picks a frame image from a
 * grid, and adds a draggable text overlay with a chosen font, size and color. Save captures the
 * whole composed FrameLayout as one bitmap for ThirdActivity. MainActivity.tempFile carries the
 * image from capture or gallery into the crop and back. Request codes 1 (gallery) and 2 (camera)
 * both lead to crop (3), whose result is decoded into the slot named by the static currentSlot.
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

public class Second2Activity extends Activity {

	private RelativeLayout textLayout;
	private TextView overlayText;
	private EditText textInput;
	private Dialog textDialog, sizeDialog, fontDialog;
	private List<Typeface> fontTypefaces;
	private String[] fontNames, textSizes;
	private Button changePhotoButton, changeFrameButton, addTextButton,
			saveButton;
	private Dialog photoDialog, frameDialog;
	private AdView adView;
	/**
	 * Distance from the raw touch point to the text's left and top margins, recorded on
	 * ACTION_DOWN so that ACTION_MOVE keeps the grabbed point under the finger. For example, a
	 * down at raw X 350 with leftMargin 200 gives an offset of 150, and a move to 400 sets
	 * leftMargin to 250.
	 */
	private int dragOffsetX, dragOffsetY;
	private FrameLayout totalFrame;
	public ImageView photoBorder1, photoBorder2;
	private ImageView photoView1, photoView2, frameView;
	/**
	 * Static, so the chosen slot outlives this activity instance. onCreate reads it to pick which
	 * border to show, and onActivityResult reads it to pick which photo the cropped image
	 * replaces.
	 */
	public static AppUtils.Tier currentSlot = AppUtils.Tier.ONE;
	/**
	 * Static and reset to red on every onCreate. It is shared by the text dialog, which seeds its
	 * views with it, and the color picker, which overwrites it.
	 */
	public static int textColor;
	private String textContent = " Apps";
	/**
	 * Defaults into fontTypefaces and textSizes; sizeIndex 2 selects "20". Both stay in effect
	 * across dialog openings, so the last picked font and size are reapplied each time.
	 */
	private int fontIndex = 0, sizeIndex = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_second2);

			// Makes sure the app's folder under external storage exists before anything is written
			// there; the mkdirs result is not checked.
			File f = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ getResources().getString(R.string.foldername));
			if (!f.exists()) {
				f.mkdirs();
			}

			totalFrame = (FrameLayout) findViewById(R.id.totalframe);
			photoView1 = (ImageView) findViewById(R.id.photo1);
			photoView2 = (ImageView) findViewById(R.id.photo2);
			photoBorder1 = (ImageView) findViewById(R.id.photo_border1);
			photoBorder2 = (ImageView) findViewById(R.id.photo_border2);
			frameView = (ImageView) findViewById(R.id.frame);

			// Same border rule as selectSlot, applied here because currentSlot may have been set
			// before this screen was created.
			if (currentSlot == AppUtils.Tier.ONE) {
				photoBorder1.setVisibility(View.VISIBLE);
				photoBorder2.setVisibility(View.GONE);
			} else {
				photoBorder1.setVisibility(View.GONE);
				photoBorder2.setVisibility(View.VISIBLE);
			}

			textColor = Color.RED;

			fontTypefaces = new ArrayList<Typeface>();
			// Every file in /system/fonts adds exactly one name and one typeface, the real face or
			// Typeface.DEFAULT, so both lists stay the same length and order. This lets
			// FontAdapter and the font click use one position for both lists.
			try {
				File folder = new File("/system/fonts");
				File[] fonts = folder.listFiles();
				fontNames = new String[fonts.length];
				for (int j = 0; j < fonts.length; j++) {
					fontNames[j] = fonts[j].getName();
					try {
						fontTypefaces.add(Typeface.createFromFile(fonts[j]));
					} catch (Exception e) {
						// A font that can't be loaded keeps its row, in the default face
						fontTypefaces.add(Typeface.DEFAULT);
					}
				}
			} catch (Exception e) {

			}

			// Sizes are kept as strings for the list rows and parsed with Float.parseFloat when
			// applied; TextView.setTextSize(float) reads them as sp.
			textSizes = new String[] { "10", "15", "20", "25", "30", "35", "40",
					"45", "50", "55", "60", "65", "70", "75", "80", "85", "90" };

			textLayout = (RelativeLayout) findViewById(R.id.textrellayout);

			overlayText = new TextView(this);

			// The text starts 200 from the left and top. The negative right and bottom margins let
			// it extend past the layout's edges instead of being narrowed when dragged near them.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			params.leftMargin = 200;
			params.topMargin = 200;
			params.bottomMargin = -250;
			params.rightMargin = -250;

			overlayText.setLayoutParams(params);
			textLayout.addView(overlayText);

			// Lets the overlay text be dragged around the layout
			overlayText.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Raw screen coordinates are used because the view itself moves while
					// dragging, so coordinates relative to the view would shift under the finger.
					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();

					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						dragOffsetX = X - layoutParams.leftMargin;
						dragOffsetY = Y - layoutParams.topMargin;
						break;
					case MotionEvent.ACTION_UP:
						dragOffsetX = X - layoutParams.leftMargin;
						dragOffsetY = Y - layoutParams.topMargin;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						break;
					case MotionEvent.ACTION_POINTER_UP:
						break;
					// The new margins keep the offset found on ACTION_DOWN. Right and bottom are
					// set back to -250 on each move so the text keeps room to extend past the
					// edge.
					case MotionEvent.ACTION_MOVE:
						layoutParams.leftMargin = X - dragOffsetX;
						layoutParams.topMargin = Y - dragOffsetY;
						layoutParams.rightMargin = -250;
						layoutParams.bottomMargin = -250;
						view.setLayoutParams(layoutParams);
						break;
					}
					// Returning true claims the whole gesture, so ACTION_MOVE events keep arriving
					// after ACTION_DOWN.
					textLayout.invalidate();
					return true;
				}
			});

			// Shows the frame at the shared AppUtils.index, so the frame chosen on another screen
			// or in the grid is kept.
			frameView.setBackgroundResource(AppUtils.frameGroup1[AppUtils.index]);

			// Each listener supplies only select(); the touch handling comes from
			// AppUtils.PhotoTouchListener.
			photoView1.setOnTouchListener(new Photo1TouchListener()); 
			photoView2.setOnTouchListener(new Photo2TouchListener());

			changePhotoButton = (Button) findViewById(R.id.changephoto);
			changeFrameButton = (Button) findViewById(R.id.changeframe);
			addTextButton = (Button) findViewById(R.id.addtext);
			saveButton = (Button) findViewById(R.id.save);

			changePhotoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						showPhotoDialog();
					} catch (Exception e) {
					}
				}
			});

			changeFrameButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						showFrameDialog();
					} catch (Exception e) {
					}
				}
			});

			addTextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						showTextDialog();
					} catch (Exception e) {
					}
				}
			});

			saveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// The whole composed frame, including photos, frame image and overlay
						// text, is captured as one bitmap and handed to ThirdActivity through
						// AppUtils.framedPhoto.
						totalFrame.setDrawingCacheEnabled(true);
						AppUtils.framedPhoto = totalFrame.getDrawingCache();
						startActivity(new Intent(Second2Activity.this,
								ThirdActivity.class));
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			totalFrame = (FrameLayout) findViewById(R.id.totalframe);
			// Turns the drawing cache off when the user comes back from ThirdActivity, so the
			// cache made by the last save is dropped and the next save builds a new capture.
			totalFrame.setDrawingCacheEnabled(false);
			// The banner is made on the first resume and kept on the later ones
			if (adView == null) {
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(
						R.string.banner_ad_unit_id));
				LinearLayout layout = (LinearLayout) findViewById(R.id.banner);
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * A new dialog is built on every call. It fills the input from the current text, font, size
	 * and color and applies the same four to the overlay at once. That is why the overlay, which
	 * starts empty, first shows " Apps" when the dialog is opened.
	 */
	protected void showTextDialog() {
		try {
			textDialog = new Dialog(Second2Activity.this);
			textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			textDialog.setContentView(R.layout.dialogtext);
			textDialog.setCancelable(false);
			textDialog.show();
			textInput = (EditText) textDialog.findViewById(R.id.yourtext);
			Button textFont = (Button) textDialog.findViewById(R.id.textfont);
			Button textSize = (Button) textDialog.findViewById(R.id.textsize);
			// This local Button hides the static int of the same name, so the color lines below
			// refer to Second2Activity.textColor.
			Button textColor = (Button) textDialog.findViewById(R.id.textcolor);
			Button textSave = (Button) textDialog.findViewById(R.id.textsave);
			textInput.setText(textContent);
			textInput.setTypeface(fontTypefaces.get(fontIndex));
			textInput.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
			textInput.setTextColor(Second2Activity.textColor);
			overlayText.setText(textContent);
			overlayText.setTypeface(fontTypefaces.get(fontIndex));
			overlayText.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
			overlayText.setTextColor(Second2Activity.textColor);

			textFont.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						fontDialog = new Dialog(Second2Activity.this);
						fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						fontDialog.setContentView(R.layout.fontsdialoglayout);
						fontDialog.show();
						ListView mFontsList = (ListView) fontDialog
								.findViewById(R.id.fontslist);
						mFontsList.setAdapter(new FontAdapter());
						mFontsList
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// The chosen font is applied to both the input and the
										// overlay at once, without waiting for the text save
										// button.
										fontIndex = position;
										textInput
												.setTypeface(fontTypefaces
														.get(fontIndex));
										overlayText
												.setTypeface(fontTypefaces
														.get(fontIndex));
										fontDialog.dismiss();
									}
								});
					} catch (Exception e) {

					}
				}
			});

			// The size list reuses the fonts dialog layout with a different adapter. For example,
			// clicking position 4 sets sizeIndex 4, and "30" is applied as 30f.
			textSize.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						sizeDialog = new Dialog(Second2Activity.this);
						sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						sizeDialog.setContentView(R.layout.fontsdialoglayout);
						sizeDialog.show();
						ListView mTextSizeList = (ListView) sizeDialog
								.findViewById(R.id.fontslist);
						mTextSizeList.setAdapter(new TextSizeAdapter());
						mTextSizeList
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										sizeIndex = position;
										textInput
												.setTextSize(Float
														.parseFloat(textSizes[sizeIndex]));
										overlayText
												.setTextSize(Float
														.parseFloat(textSizes[sizeIndex]));
										sizeDialog.dismiss();
									}
								});
					} catch (Exception e) {

					}

				}
			});

			textColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						showColorPicker();
					} catch (Exception e) {
						Log.e("colorpickererror", e.getMessage());
					}

				}
			});

			textSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Only the text is committed here; font, size and color were applied when
						// picked. trim drops outer spaces, so the default " Apps" is saved as
						// "Apps".
						textContent = textInput.getText().toString().trim();
						overlayText.setText(textContent);
						textDialog.dismiss();
					} catch (Exception e) {
					}

				}
			});

		} catch (Exception e) {
			// Back can't close this dialog, so it isn't left open when it can't be set up
			textDialog.dismiss();
		}

	}

	/**
	 * The picker opens on the current color. A chosen color updates the static field and both
	 * views, and cancel leaves everything unchanged.
	 */
	private void showColorPicker() {

		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
				textColor, new ColorPickerDialog.ColorPickerListener() {

					@Override
					public void onCancel(ColorPickerDialog dialog) {

					}

					@Override
					public void onColorSelected(ColorPickerDialog dialog, int color) {

						textColor = color;
						textInput.setTextColor(textColor);
						overlayText.setTextColor(textColor);

					}
				});
		colorPickerDialog.show();
	}

	/**
	 * The row position equals the index into textSizes that the size click stores. A new row is
	 * inflated on every call and convertView is not reused.
	 */
	class TextSizeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return textSizes.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.list, parent,
					false);
			TextView tv = (TextView) view.findViewById(R.id.title);
			tv.setText(textSizes[position]);
			return view;
		}

	}

	/**
	 * Each row shows a font's file name drawn in that font's own typeface, so the list doubles as
	 * a preview.
	 */
	class FontAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fontNames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.list, parent,
					false);
			TextView tv = (TextView) view.findViewById(R.id.title);
			tv.setText(fontNames[position]);
			tv.setTypeface(fontTypefaces.get(position));
			return view;
		}

	}

	/**
	 * Sends the image at MainActivity.tempFile to CropImage with a 1:1 aspect under request code
	 * 3. Case 3 of onActivityResult then decodes that same path, so the cropped image is read from
	 * tempFile.
	 */
	private void cropPhoto() {
		try {
			Intent i = new Intent(Second2Activity.this, CropImage.class);
			i.putExtra("image-path", MainActivity.tempFile.getPath());
			i.putExtra("scale", true);
			i.putExtra("aspectX", 1);
			i.putExtra("aspectY", 1);
			startActivityForResult(i, 3);
		} catch (Exception e) {
		}
	}

	/**
	 * The grid only lists frames; picking one is handled by the click set in
	 * FrameGridAdapter.getView.
	 */
	protected void showFrameDialog() {
		try {
			frameDialog = new Dialog(Second2Activity.this);
			frameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			frameDialog.setContentView(R.layout.grid_layout);
			frameDialog.show();
			GridView frameGrid = (GridView) frameDialog
					.findViewById(R.id.gridview);
			frameGrid.setAdapter(new FrameGridAdapter(this));
		} catch (Exception e) {
		}
	}

	/**
	 * Camera capture (request 2) writes straight into MainActivity.tempFile through EXTRA_OUTPUT.
	 * A gallery pick (request 1) returns a content URI that onActivityResult copies into tempFile.
	 * Both routes end in cropPhoto.
	 */
	protected void showPhotoDialog() {
		try {
			photoDialog = new Dialog(Second2Activity.this);
			photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			photoDialog.setContentView(R.layout.photodialog);
			photoDialog.show();
			Button camera = (Button) photoDialog.findViewById(R.id.camera);
			Button gallery = (Button) photoDialog.findViewById(R.id.gallery);
			camera.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent camera = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						try {
							Uri uri = null;
							if (Environment.MEDIA_MOUNTED.equals(Environment
									.getExternalStorageState())) {
								uri = Uri.fromFile(MainActivity.tempFile);
							} else {
								try {
									uri = Uri.fromFile(MainActivity.tempFile);
								} catch (Exception myexception) {
								}
							}
							camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							camera.putExtra("return-data", true);
							startActivityForResult(camera, 2);
						} catch (ActivityNotFoundException anfe) {
						}
						// Reached even when no camera app handles the intent, because that
						// exception is caught inside, so the chooser closes either way.
						photoDialog.dismiss();
					} catch (Exception e) {
						Log.i("jdoe", e.getMessage());
					}
				}
			});

			gallery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						startActivityForResult(intent, 1);
						photoDialog.dismiss();
					} catch (Exception e) {
						Log.i("jdoe", e.getMessage());
					}

				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * One cell per entry in AppUtils.frameGroup1. A single GridHolder is shared by every cell and
	 * only holds the current cell's image view while getView runs.
	 */
	public class FrameGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private GridHolder holder;

		public FrameGridAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new GridHolder();
		}

		@Override
		public int getCount() {
			// The count comes from frameGroup1, while thumbnails are read from thumbnailGroup1 at the
			// same position, so thumbnailGroup1 must have at least as many entries.
			return AppUtils.frameGroup1.length;
		}

		@Override
		public Object getItem(int position) {
			return AppUtils.frameGroup1[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View gridView;
			try {
				gridView = inflater.inflate(R.layout.griditem, null);
			} catch (Exception e) {
				return convertView;
			}
			try {
				holder.imageView = (ImageView) gridView.findViewById(R.id.image);
				// The cell size follows the screen width. For example, a width of 1080 gives (int)
				// 490.9 = 490 wide and (int) 337.5 = 337 high.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						(int) (MainActivity.screenWidth / 2.2),
						(int) (MainActivity.screenWidth / 3.2));
				lp.leftMargin = 5;
				lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				holder.imageView.setLayoutParams(lp);
				holder.imageView.setImageResource(AppUtils.thumbnailGroup1[position]);
				gridView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stores the pick in the shared AppUtils.index, so onCreate shows the same
						// frame the next time this screen is built.
						AppUtils.index = position;
						frameView.setBackgroundResource(AppUtils.frameGroup1[AppUtils.index]);
						frameDialog.dismiss();

					}
				});
			} catch (Exception e) {

			}
			return gridView;

		}
	}

	public class GridHolder {
		private ImageView imageView;
	}

	/**
	 * Only RESULT_OK results are handled, and super.onActivityResult is called only for them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				try {
					// try-with-resources closes both streams before cropPhoto runs, so the crop
					// step reads a fully written tempFile.
					try (InputStream inputStream = getContentResolver()
							.openInputStream(imageReturnedIntent.getData());
							FileOutputStream fileOutputStream = new FileOutputStream(
									MainActivity.tempFile)) {
						AppUtils.copyStream(inputStream, fileOutputStream);
					}
					cropPhoto();
				} catch (Exception e) {
				}
				break;
			case 2:
				// The camera has already written the photo to tempFile through EXTRA_OUTPUT, so
				// only the crop is needed here.
				try {
					cropPhoto();
				} catch (Exception e) {
				}
				break;
			case 3:
				try {
					// A crop result without the image-path extra returns at once, skipping the
					// decode and the super call.
					if (imageReturnedIntent.getStringExtra("image-path") != null) {
						// The cropped file goes to AppUtils.photo1 for slot ONE and
						// AppUtils.photo2 for slot TWO. Each bitmap is shown only if it decoded to
						// non-null.
						if (currentSlot == AppUtils.Tier.ONE)
							AppUtils.photo1 = BitmapFactory
									.decodeFile(MainActivity.tempFile
											.getAbsolutePath());
						else if (currentSlot == AppUtils.Tier.TWO)
							AppUtils.photo2 = BitmapFactory
									.decodeFile(MainActivity.tempFile.getAbsolutePath());
						if (currentSlot == AppUtils.Tier.ONE) {
							if (AppUtils.photo1 != null)
								photoView1.setImageBitmap(AppUtils.photo1);
						} else if (currentSlot == AppUtils.Tier.TWO) {
							if (AppUtils.photo2 != null)
								photoView2.setImageBitmap(AppUtils.photo2);
						}
					} else {
						return;
					}
				} catch (Exception e) {
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		}
	}

	// Touching a photo makes its slot the one the next photo fills, with only that slot's border shown
	private void selectSlot(AppUtils.Tier slot) {
		// The static is kept, so a later onCreate shows the same border and the next crop result
		// goes to this slot.
		currentSlot = slot;
		photoBorder1.setVisibility(slot == AppUtils.Tier.ONE ? View.VISIBLE : View.GONE);
		photoBorder2.setVisibility(slot == AppUtils.Tier.TWO ? View.VISIBLE : View.GONE);
	}

	class Photo1TouchListener extends AppUtils.PhotoTouchListener {
		@Override
		protected void select() {
			selectSlot(AppUtils.Tier.ONE);
		}
	}

	class Photo2TouchListener extends AppUtils.PhotoTouchListener {
		@Override
		protected void select() {
			selectSlot(AppUtils.Tier.TWO);
		}
	}

}
