/*
 * After the rows are drawn, paints a light-grey bar over the bottom edge of each visible row
 * except the last, spanning the list's width inside its padding.
 */
package com.live.weather.animated.clock.customclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line between the rows of a RecyclerView.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    Paint paint = new Paint();
    int height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(Color.LTGRAY);
        // The bar is one density-independent pixel tall: a density of 2.75 rounds to 3 pixels, and
        // a density below 0.5 still gives 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Stopping one short of the child count leaves the last visible row without a line. With
        // fewer than two children nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The bar covers the row's own bottom pixels, so no extra space between rows is
            // needed.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom() - height, parent.getWidth() - parent.getPaddingRight(), child.getBottom(), paint);
        }
    }
}
