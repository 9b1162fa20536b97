/*
 * Handles the id returned after a node news item is saved by AddNodeNewsActivity. A positive id
 * creates or updates the activity's news bean from the submitted title, content and images, and
 * publishes it through AppState.newsNode. If the user asked for it, the callback starts
 * PostService to announce the item, then finishes the activity. A non-positive id shows an error
 * instead, and the loading state is cleared in both cases.
 */
package com.ixlerio.app.module.home.node;

import android.content.Intent;

import com.ixlerio.app.R;
import com.ixlerio.app.application.service.PostService;
import com.ixlerio.app.entity.node.NodeIDResponseInfo;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.state.AppState;
import rx.functions.Action1;

/**
 * The title, content and images are those sent with the save request, held so the bean can be
 * filled once the id arrives.
 */
public final class AddNodeNewsCallback implements Action1<NodeIDResponseInfo> {
    public final AddNodeNewsActivity activity;
    public final String title;
    public final String content;
    public final ArrayList<LocalMedia> imageList;

    public AddNodeNewsCallback(AddNodeNewsActivity activity, String title, String content, ArrayList<LocalMedia> imageList) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imageList = imageList;
    }

    @Override
    public void call(NodeIDResponseInfo responseInfo) {
        final int nid = responseInfo.getId();
        // Any id of zero or below is treated as a failed save.
        if (nid > 0) {
            // A null bean means a new item, created with zero counters and the node's nickname as
            // author. An edited item instead sets AppState.isFirstLaunch, which
            // NodeNewsFragment.onResume checks before copying the edit into the bean it shows.
            if (activity.nodeNews == null) {
                activity.nodeNews = new NodeNewsBean(nid, util.DurationFormatter.now(), 0, 0, 0,
                        title, activity.nodeMeta.getNickname(), "");
            } else {
                activity.nodeNews.setTitle(title);
                activity.nodeNews.setTimestamp(util.DurationFormatter.now());
                AppState.isFirstLaunch = true;
            }
            activity.nodeNews.setContent(content);
            // With no images, the cover becomes empty and the images become null. Otherwise the
            // first path is the cover and every path, the first included, goes into the images, so
            // three picks give a cover equal to path 0 and an array of length 3.
            if (imageList.isEmpty()) {
                activity.nodeNews.setCover("");
                activity.nodeNews.setImages(null);
            } else {
                final LocalMedia first = imageList.get(0);
                activity.nodeNews.setCover(first.getAvailablePath());
                final ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0, size = imageList.size(); i < size; i++) {
                    imgList.add(imageList.get(i).getAvailablePath());
                }
                activity.nodeNews.setImages(imgList.toArray(new String[0]));
            }
            AppState.newsNode = activity.nodeNews;

            if (activity.cb_post_to_recommended_node.isChecked()) {
                final String rootUrl = activity.nodeMeta.getRootUrl();
                final String version = activity.nodeMeta.getVer();
                final long newsId = activity.nodeNews.getId();
                final int timestamp = activity.nodeNews.getTimestamp();
                final String title = activity.nodeNews.getTitle();
                // PostService gets type 2 plus the node root URL, version, title, news id and
                // timestamp.
                Intent intent = new Intent(activity.getApplicationContext(), PostService.class);
                intent.putExtra("type", 2);
                intent.putExtra("url", rootUrl);
                intent.putExtra("ver", version);
                intent.putExtra("title", title);
                intent.putExtra("id", newsId);
                intent.putExtra("timestamp", timestamp);
                activity.startService(intent);
            }

            activity.finish();
        } else {
            final String errorInfo = activity.getString(R.string.error_occurred_retrieving_news);
            activity.showError(errorInfo);
        }
        // Runs on both branches, after finish() on success.
        activity.showLoading(false);
    }
}
