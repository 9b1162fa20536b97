/*
 * Glide target that hands a loaded Bitmap to UCrop's callback and reports null when Glide clears
 * the target.
 */
package com.ixlerio.app.module.home.node;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.UCropImageEngine;

public final class CropImageTarget extends CustomTarget<Bitmap> {

    /**
     * Receives the bitmap, or null on clear; when it is null itself, neither event is reported.
     */
    private final UCropImageEngine.OnCallbackListener callback;

    public CropImageTarget(UCropImageEngine.OnCallbackListener call) {
        this.callback = call;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (callback != null) {
            callback.onCall(resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (callback != null) {
            callback.onCall(null);
        }
    }
}
