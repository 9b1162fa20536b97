package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for uCrop's builder (com.yalantis.ucrop is not served by the registry). It keeps the
 * source and destination; startEdit hands the picture back uncropped as the crop result, so the
 * picker goes on as after a crop left unchanged.
 */
public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
    }

    public void startEdit(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent().putExtra(EXTRA_OUTPUT_URI, source);
        fragment.onActivityResult(requestCode, android.app.Activity.RESULT_OK, data);
    }

    /** The crop screen's settings; the stand-in keeps none. */
    public static class Options {
        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setCropOutputPathDir(String dir) {
        }

        public void setMaxScaleMultiplier(float multiplier) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }

        public void setHideBottomControls(boolean hide) {
        }
    }
}
