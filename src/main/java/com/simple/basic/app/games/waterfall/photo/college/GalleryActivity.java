/*
 * Lists the .jpg files in a folder on external storage, named by the foldername string resource,
 * and shows them as a GridView of thumbnails. An inner adapter reads the activity's photos array
 * for its count, items and cells. The array is filled only in onCreate, so files saved later
 * appear only when the activity is created again. Each cell decodes its file at reduced size when
 * the grid asks for it.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;

// Shows the photos saved in the app folder as a grid of thumbnails
public class GalleryActivity extends Activity
{
    /**
     * Starts empty so the adapter reports zero items when the folder is missing or unreadable,
     * since listFiles then returns null.
     */
    private File[] photos = new File[0];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.grid_layout);

            File photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.foldername));
            File[] saved = photoDir.listFiles(new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String name)
                {
                    // The match is case-sensitive: a file ending in .JPG or .jpeg is left out.
                    return name.endsWith(".jpg");
                }
            });
            if(saved != null)
                photos = saved;

            GridView gridView = (GridView)findViewById(R.id.gridview);
            gridView.setAdapter(new PhotoAdapter());
        }
        catch(Exception e){}
    }

    class PhotoAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return photos.length;
        }

        @Override
        public Object getItem(int position)
        {
            return photos[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = getLayoutInflater().inflate(R.layout.griditem, parent, false);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps every fourth pixel in each direction, so a 2000×1600 photo
            // decodes to 500×400, a sixteenth of the memory.
            options.inSampleSize = 4;
            ImageView image = (ImageView)view.findViewById(R.id.image);
            image.setImageBitmap(BitmapFactory.decodeFile(photos[position].getAbsolutePath(), options));
            return view;
        }
    }
}
