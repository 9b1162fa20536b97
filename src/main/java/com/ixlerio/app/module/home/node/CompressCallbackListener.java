/*
 * Forwards each Luban compression result to the picture selector's key-value callback: on success
 * the source maps to the compressed file's absolute path, on error it maps to null, and onStart
 * does nothing. A null callback drops both results.
 */
package com.ixlerio.app.module.home.node;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;

import top.zibin.luban.OnNewCompressListener;

public final class CompressCallbackListener implements OnNewCompressListener {
    private final OnKeyValueResultCallbackListener callback;

    public CompressCallbackListener(OnKeyValueResultCallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String source, File compressFile) {
        if (callback != null) {
            callback.onCallback(source, compressFile.getAbsolutePath());
        }
    }

    @Override
    public void onError(String source, Throwable e) {
        if (callback != null) {
            callback.onCallback(source, null);
        }
    }
}
