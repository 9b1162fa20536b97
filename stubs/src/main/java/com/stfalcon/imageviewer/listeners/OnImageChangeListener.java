package com.stfalcon.imageviewer.listeners;

/** Stand-in for StfalconImageViewer's page hook (not served by the registry). */
public interface OnImageChangeListener {
    void onImageChange(int position);
}
