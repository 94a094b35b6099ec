/*
 * Rounds an ImageView's corners by clipping at draw time. setCornerRadii fills an eight-value
 * radii array and invalidates the view, and onDraw builds a rounded-rectangle path from that array
 * on each pass.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that clips its picture to rounded corners.
 */
public class SuperDraweeView extends AppCompatImageView {

    /**
     * Holds an x and a y radius per corner, in the order Path.addRoundRect expects; all are zero
     * until set, which gives square corners.
     */
    private final float[] radii = new float[8];
    private final Path clip = new Path();

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Corner radii in pixels, clockwise from the top left.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // Each corner fills both its x and y slots, so (8,8,0,0) gives {8,8,8,8,0,0,0,0},
            // which rounds only the top.
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // save and restore keep the clip to this draw only.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
