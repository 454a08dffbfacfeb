/*
 * Loads URLs into ImageViews with Glide, tied to the view's lifecycle through
 * Glide.with(imageView); the placeholder overloads show it while loading and on failure, and the
 * rounded variants crop to fill before rounding.
 */
package com.garrario.onegametrade.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    public static void loadImg(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImg(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Center-cropped with rounded corners of radius px. */
    public static void loadCirleImg(String url, ImageView imageView, int radius) {
        // Math.max guards the radius because RoundedCorners rejects 0 or less, so 0 becomes a 1 px
        // corner.
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(imageView);
    }

    public static void loadCirleImg(String url, ImageView imageView, int placeholder, int radius) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(imageView);
    }
}
