// A small working replacement of the crop library's activity com.mvltrapps.cropimage.CropImage, which
// no registry serves. It shows the picture at "image-path" with its crop area, the largest centred
// rectangle of aspectX:aspectY; Save writes that part back to image-path as a JPEG and returns
// RESULT_OK with "image-path", Cancel or the back key returns RESULT_CANCELED. Its views are made in code.
package com.mvltrapps.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity
{
    private String imagePath;
    private Bitmap bitmap;
    private Rect cropRect;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("image-path");
        bitmap = BitmapFactory.decodeFile(imagePath);
        if(bitmap == null)
        {
            finish();
            return;
        }

        int aspectX = getIntent().getIntExtra("aspectX", 1);
        int aspectY = getIntent().getIntExtra("aspectY", 1);
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / aspectY);
        int height = width * aspectY / aspectX;
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        cropRect = new Rect(left, top, left + width, top + height);

        View preview = new View(this)
        {
            @Override
            protected void onDraw(Canvas canvas)
            {
                float scale = Math.min((float)getWidth() / bitmap.getWidth(), (float)getHeight() / bitmap.getHeight());
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, 0, 0, null);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3 / scale);
                paint.setColor(Color.YELLOW);
                canvas.drawRect(cropRect, paint);
            }
        };

        Button saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                save();
            }
        });
        Button cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(saveButton);
        buttons.addView(cancelButton);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    private void save()
    {
        try
        {
            Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            FileOutputStream out = new FileOutputStream(imagePath);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        }
        catch(IOException e)
        {
        }
        finish();
    }
}
