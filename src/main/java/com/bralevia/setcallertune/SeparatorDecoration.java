/*
 * Draws a horizontal line under each RecyclerView child and reserves room for it. getItemOffsets
 * adds a bottom gap equal to the stroke width. onDraw then draws the line inside that gap, shifted
 * by the child's translation and faded by its alpha, so the line moves and fades with animated
 * rows.
 */
package com.bralevia.setcallertune;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    /**
     * The paint's alpha as it came from the color. Each row's fade is scaled from this value
     * rather than from whatever alpha the previous row left in the shared paint.
     */
    private final int mAlpha;

    public SeparatorDecoration(@ColorInt int color, float width) {
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        mAlpha = mPaint.getAlpha();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // Views whose adapter position is at or past the state's item count get an empty offset
        // here and no line in onDraw.
        if (adapterPosition < state.getItemCount()) {
            outRect.set(0, 0, 0, (int) mPaint.getStrokeWidth());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent,
                       RecyclerView.State state) {

        // Half the stroke, truncated, which centres the line in the gap: a width of 4 gives an
        // offset of 2, so the line covers bottom to bottom+4.
        int offset = (int) (mPaint.getStrokeWidth() / 2.0f);


        for (int index = 0; index < parent.getChildCount(); index++) {
            View view = parent.getChildAt(index);

            int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

            if (adapterPosition < state.getItemCount()) {

                // The divider fades together with its child view.
                mPaint.setAlpha((int) (view.getAlpha() * mAlpha));


                // Translation is added so the line follows a row while it is being animated.
                float dividerY = view.getBottom() + offset + view.getTranslationY();
                canvas.drawLine(view.getLeft()+view.getTranslationX(), dividerY, view.getRight()+view.getTranslationX(), dividerY, mPaint);
            }
        }

    }

}
