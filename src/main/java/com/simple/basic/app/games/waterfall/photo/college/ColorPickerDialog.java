/*
 * A dialog built in code with no layout resource: nine swatch buttons share one horizontal
 * LinearLayout, the first holding the caller's colour and the rest eight fixed colours. Each
 * swatch's click hands its own colour to the listener and then dismisses the dialog. Since
 * dismissing is not cancelling, the listener's onCancel runs only when the dialog itself is
 * cancelled.
 */
package com.simple.basic.app.games.waterfall.photo.college;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Offers a row of colours, starting from the given one. Choosing one hands it to the listener and
 * closes the dialog; cancelling tells the listener so.
 */
public class ColorPickerDialog extends Dialog
{
    public interface ColorPickerListener
    {
        void onColorSelected(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    public ColorPickerDialog(Context context, int initialColor, final ColorPickerListener listener)
    {
        super(context);
        // The initial colour may repeat a fixed one, such as RED, which gives two identical
        // swatches; index 0 is always the initial colour.
        int[] colors = {initialColor, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE, Color.BLACK};
        LinearLayout layout = new LinearLayout(context);
        // Each color is final, so each anonymous click listener keeps its own swatch's value.
        for(final int color : colors)
        {
            Button swatch = new Button(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onColorSelected(ColorPickerDialog.this, color);
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row's width evenly, so each of the nine swatches
            // gets a ninth.
            layout.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(layout);
        setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                listener.onCancel(ColorPickerDialog.this);
            }
        });
    }
}
