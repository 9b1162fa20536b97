/*
 * Fills a news detail screen from Rx results chosen by callbackType and opens the carousel
 * pictures in a full-screen viewer. Type 2 merges the fetched detail into the fragment's news
 * bean, loads the avatar, and builds both the imageUrls list and the carousel items from it; the
 * viewer later reads that same imageUrls list. Type 1 clears the liked flag, type 3 shows
 * connection errors, and any other type clears the deleting flag.
 */
package com.ixlerio.app.module.home.node;

import android.widget.ImageView;

import com.ixlerio.app.widget.ImageOverlayView;
import com.stfalcon.imageviewer.StfalconImageViewer;

import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import base.BaseActivity;
import carousel.CarouselCallback;
import carousel.CarouselItem;
import app.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 网络请求和轮播图回调
 */
public final class NodeNewsFragmentHandler implements CarouselCallback, Action1 {
    public final NodeNewsFragment fragment;
    public final int callbackType;

    public NodeNewsFragmentHandler(NodeNewsFragment fragment, int callbackType) {
        this.fragment = fragment;
        this.callbackType = callbackType;
    }

    @Override
    public void call(Object o) {
        NodeNewsFragment f = fragment;
        switch (callbackType) {
            case 1 -> {
                f.liked = false;
            }
            case 2 -> {
                NodeNewsBean bean = ((NodeNewsBean) o);
                // Content and avatar are always overwritten, while images replace the existing
                // list only when the response carries some.
                f.newsBean.setContent(bean.getContent());
                f.newsBean.setAvatar(bean.getAvatar());
                if (bean.getImages() != null) {
                    f.newsBean.setImages(bean.getImages());
                }
                f.tv_content.setText(f.newsBean.getContent());
                // 用户头像
                Glide.with(f.requireContext())
                    .load(f.rootUrl + f.newsBean.getAvatar())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_user_line)
                    .dontAnimate()
                    .into(f.user_avatar);
                // 图片
                if (f.newsBean.getImages() != null) {
                    // 创建轮播项目集合
                    List<CarouselItem> carouselItems = new ArrayList<>();
                    for (String imagePath : f.newsBean.getImages()) {
                        // Each path is joined to rootUrl. The URL goes both to imageUrls, which
                        // the viewer and overlay count, and to a carousel item with an empty
                        // caption.
                        String imageUrl = MiscUtils.appendStrings(new StringBuilder(), f.rootUrl, imagePath);
                        f.imageUrls.add(imageUrl);
                        carouselItems.add(new CarouselItem(imageUrl, ""));
                    }
                    // 异步设置轮播项目，触发使用列表差异
                    f.adapter.submitList(carouselItems);
                }
            }
            case 3 -> {
                Throwable throwable = (Throwable) o;
                String errorMsg = throwable.getMessage();
                // Only connection failures are shown, formatted with rootUrl; other errors are not
                // reported here.
                if (errorMsg != null && errorMsg.toLowerCase().startsWith("failed to connect to")) {
                    errorMsg = BaseActivity.formatError(f.requireContext(), throwable.getMessage(), f.rootUrl);
                    f.tv_result.setVisibility(View.VISIBLE);
                    f.tv_result.setText(errorMsg);
                }
            }
            default -> {
                f.deleting = false;
            }
        }
    }

    /**
     * A carousel picture was tapped: the pictures open full screen at that one, with the overlay
     * counting them.
     */
    @Override
    public void onCarouselItemClick(ImageView imageView, int position) {
        NodeNewsFragment f = fragment;
        f.overlayView = new ImageOverlayView(f.requireContext());
        // The viewer loads each URL with Glide, starts at the tapped position and animates from
        // the tapped carousel image. It reports page changes to NodeNewsImageChangeListener, which
        // keeps the carousel and overlay in step.
        f.imageViewer = new StfalconImageViewer.Builder<String>(f.requireContext(), f.imageUrls,
                (view, url) -> Glide.with(view).load(url).into(view))
                .withStartPosition(position)
                .withTransitionFrom(imageView)
                .withOverlayView(f.overlayView)
                .withImageChangeListener(new NodeNewsImageChangeListener(f))
                .show();
    }
}
