/*
 * Loads the activity's cover path into the cover view with Glide, shows the default cover until
 * the image is ready, and uses no transition.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.Context;

import com.ixlerio.app.R;
import com.bumptech.glide.Glide;

/**
 *加载封面进去
 */
public final class LoadCoverTask implements Runnable {
    public final ActivityUpdater owner;

    public LoadCoverTask(final ActivityUpdater parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        Glide.with((Context) owner.activity.context).load(owner.activity.coverPath).placeholder(R.drawable.default_cover).dontAnimate().into(owner.activity.iv_cover);
    }
}
