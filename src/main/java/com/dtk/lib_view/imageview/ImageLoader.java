/*
 * Clips a SuperDraweeView to rounded corners and starts a Glide load into it. The radii are
 * multiplied by density into float pixels without rounding, so 4 dp on a density-2 screen gives 8
 * px.
 */
package com.dtk.lib_view.imageview;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.Glide;

/**
 * Loads pictures by address into a SuperDraweeView, with rounded corners given in dp. A light
 * grey fills the view until the picture comes, and stays if it can't be had.
 */
public class ImageLoader {

    private static final int PLACEHOLDER = 0xFFEEEEEE;

    public static void loadRound(String url, SuperDraweeView view, float radius) {
        loadRoundCorners(url, view, radius, radius, radius, radius);
    }

    public static void loadRoundCorners(String url, SuperDraweeView view, float topLeft, float topRight,
                                        float bottomRight, float bottomLeft) {
        float density = view.getResources().getDisplayMetrics().density;
        // The radii are set before the load, so the placeholder is already clipped.
        view.setCornerRadii(topLeft * density, topRight * density, bottomRight * density, bottomLeft * density);
        Glide.with(view.getContext()).load(url).placeholder(new ColorDrawable(PLACEHOLDER)).into(view);
    }
}
