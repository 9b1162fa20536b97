/*
 * Image engine handed to UCrop that does all loading through Glide. The first overload draws a URL
 * into an ImageView at 180 by 180, but only when the context, or the base of a directly wrapping
 * ContextWrapper, is an Activity that is neither finishing nor destroyed. The second decodes a Uri
 * into a Bitmap bounded by the given size and hands it to UCrop through CropImageTarget.
 */
package com.ixlerio.app.module.home.node;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCropImageEngine;

/**
 * 图片裁剪引擎
 */
public final class CropImageLoader implements UCropImageEngine {

    @Override
    public void loadImage(Context context, String url, final ImageView imageView) {
        boolean validContext;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            validContext = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one level of wrapping is unwrapped; any other context is treated as usable.
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                validContext = activity != null && !activity.isFinishing() && !activity.isDestroyed();
            } else {
                validContext = true;
            }
        } else {
            validContext = true;
        }
        if (!validContext) {
            return;
        }
        Glide.with(context).load(url).override(180, 180).into(imageView);
    }

    @Override
    public void loadImage(Context context, Uri uri, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
        Glide.with(context).asBitmap().load(uri).override(maxWidth, maxHeight).into(new CropImageTarget(call));
    }
}
