/*
 * Names each compressed output with the CMP_ prefix through DateUtils and keeps the source's
 * extension from its last dot, or uses .jpg when there is none; for example photo.png keeps .png.
 */
package com.ixlerio.app.module.home.node;

import com.luck.picture.lib.utils.DateUtils;

import top.zibin.luban.OnRenameListener;

public final class CompressRenameListener implements OnRenameListener {

    @Override
    public String rename(String path) {
        String fileExtension;
        int lastIndexOf = path.lastIndexOf(".");
        if (lastIndexOf != -1) {
            fileExtension = path.substring(lastIndexOf);
        } else {
            fileExtension = ".jpg";
        }
        return DateUtils.getCreateFileName("CMP_") + fileExtension;
    }
}
