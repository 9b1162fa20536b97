/*
 * Shows one image full screen. initData reads the "extra_img_url" extra from the launching Intent
 * and loads it with Glide into a ZoomImageView, and a toolbar with an up arrow leads back out.
 */
package com.ixlerio.app.module.feedback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;
import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.ZoomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import util.StatusBarHelper;

public class FeedbackPictureActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.large_image)
    ZoomImageView large_image;

    @SuppressLint("LongLogTag")
    @Override
    public final void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("extra_img_url");
            // Glide scales the image to fill and crops it, caches both the source and the
            // transformed image on disk, shows the placeholder while loading and skips the
            // fade-in.
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ps_image_placeholder)
                    .dontAnimate()
                    .into(large_image);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void setupToolbar() {
        // An empty title keeps the toolbar free of text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback_picture;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // After going back, the item is still passed to the superclass, and its result is
                // returned.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
