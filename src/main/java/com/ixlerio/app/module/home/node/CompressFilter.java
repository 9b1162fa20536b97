/*
 * Luban predicate choosing which files to compress: local paths the library marks as images always
 * pass, and anything else passes unless it is marked as a GIF.
 */
package com.ixlerio.app.module.home.node;

import com.luck.picture.lib.config.PictureMimeType;

import top.zibin.luban.CompressionPredicate;

public final class CompressFilter implements CompressionPredicate {
    @Override
    public boolean apply(String path) {
        if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
            return true;
        }
        return !PictureMimeType.isUrlHasGif(path);
    }
}
