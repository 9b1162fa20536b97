/*
 * Keeps the carousel and the overlay counter in step with the full-screen viewer as the user
 * swipes between pictures.
 */
package com.ixlerio.app.module.home.node;

import android.widget.ImageView;

import com.ixlerio.app.widget.ImageOverlayView;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;

import carousel.CarouselViewHolder;

/**
 * 浏览图片切换回调
 */
public final class NodeNewsImageChangeListener implements OnImageChangeListener {
    public final NodeNewsFragment fragment;

    public NodeNewsImageChangeListener(NodeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageChange(int position) {
        NodeNewsFragment f = fragment;
        // 同步轮播图滚动
        f.carousel_recycler.smoothScrollToPosition(position);
        // The carousel's holder for the new position is null while it is not laid out. When it is
        // present, its image becomes the viewer's transition target, so closing animates back to
        // the matching thumbnail.
        if (f.imageViewer != null) {
            ImageView currentTransitionImageView = null;
            CarouselViewHolder currentViewHolder = (CarouselViewHolder)
                f.adapter.recyclerView.findViewHolderForAdapterPosition(position);
            if (currentViewHolder != null) {
                currentTransitionImageView = currentViewHolder.imageView;
            }
            // 更新图片查看器中的过渡图片视图
            if (currentTransitionImageView != null) {
                f.imageViewer.updateTransitionImage(currentTransitionImageView);
            }
        }

        // 更新自定义图片圈选的序号
        ImageOverlayView overlayView = f.overlayView;
        if (overlayView != null) {
            // 获取图片总数
            int total = f.imageUrls.size();
            // The index is shown one-based: position 0 with 4 URLs shows 1 and 4.
            overlayView.indexText.setText(String.valueOf(position + 1));
            overlayView.totalText.setText(String.valueOf(total));
        }
    }
}
