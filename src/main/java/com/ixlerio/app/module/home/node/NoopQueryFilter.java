/*
 * Answers false for every media item the picker's query passes to it, whatever the item.
 */
package com.ixlerio.app.module.home.node;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;

public final class NoopQueryFilter implements OnQueryFilterListener {
    @Override
    public boolean onFilter(LocalMedia media) {
        return false;
    }
}
