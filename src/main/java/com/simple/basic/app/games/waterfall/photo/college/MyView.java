package com.simple.basic.app.games.waterfall.photo.college;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The drawing layer over the picture on the decorate screen. Finger strokes go into the view's own
 * bitmap, in the paint that the style methods set for the strokes that follow.
 */
public class MyView extends View
{
    private static final int DRAW_COLOR = Color.RED;
    private static final int[] RAINBOW = {Color.RED, 0xFFFF7F00, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF4B0082, 0xFF8B00FF};

    private Paint paint = new Paint();
    private Path path = new Path();
    private Random random = new Random();
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean erasing = false;
    private int rainbowIndex = 0;
    private float lastX, lastY;

    public MyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12);
        resetPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w > 0 && h > 0)
        {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas)
    {
        viewCanvas.drawBitmap(bitmap, 0, 0, null);
        // The eraser works on the bitmap alone, so that it never clears the picture under this view
        if(!erasing)
            viewCanvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                nextStroke();
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                if(erasing)
                    canvas.drawPath(path, paint);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                canvas.drawPath(path, paint);
                path.reset();
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    // Rainbow (drawMode 5) and random emboss (drawMode 8) change with each new stroke
    private void nextStroke()
    {
        if(erasing)
            return;
        if(ThirdActivity.drawMode == 5)
            paint.setColor(RAINBOW[++rainbowIndex % RAINBOW.length]);
        else if(ThirdActivity.drawMode == 8)
            paint.setMaskFilter(new EmbossMaskFilter(new float[]{random.nextFloat() * 2 - 1, random.nextFloat() * 2 - 1, 1}, 0.4f, 6, 3.5f));
    }

    // The paint drops its effects
    public void resetPaint()
    {
        paint.setMaskFilter(null);
        paint.setShader(null);
        paint.setColor(DRAW_COLOR);
    }

    // Back from the eraser to drawing
    public void startDrawing()
    {
        erasing = false;
        paint.setXfermode(null);
    }

    // Eraser: strokes clear what was drawn
    public void startErasing()
    {
        erasing = true;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    // Normal: a plain stroke
    public void normal(boolean on)
    {
        resetPaint();
    }

    // Inner blur
    public void innerBlur(boolean on)
    {
        setMaskFilter(on ? new BlurMaskFilter(8, BlurMaskFilter.Blur.INNER) : null);
    }

    // Outer blur
    public void outerBlur(boolean on)
    {
        setMaskFilter(on ? new BlurMaskFilter(8, BlurMaskFilter.Blur.OUTER) : null);
    }

    // Soft glow
    public void softGlow(boolean on)
    {
        setMaskFilter(on ? new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL) : null);
    }

    // Rainbow: each new stroke takes the next colour
    public void rainbow(boolean on)
    {
        resetPaint();
    }

    // Rainbow shader: strokes painted with a rainbow gradient
    public void rainbowShader(boolean on)
    {
        resetPaint();
        if(on)
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, RAINBOW, null, Shader.TileMode.MIRROR));
    }

    // Emboss
    public void emboss(boolean on)
    {
        setMaskFilter(on ? new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f) : null);
    }

    // Random emboss: each new stroke embossed from a new light direction
    public void randomEmboss(boolean on)
    {
        emboss(on);
    }

    private void setMaskFilter(MaskFilter filter)
    {
        resetPaint();
        paint.setMaskFilter(filter);
    }
}
