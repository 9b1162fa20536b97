package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

/** Stand-in for StfalconImageViewer's loader hook (not served by the registry). */
public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
