/*
 * Carries out background network requests chosen by the intent's "type" extra; IntentService calls
 * onHandleIntent on its own worker thread. Type 2 fetches news from a node API built from the
 * given URL and passes the result to PostNewsCallback. Type 3 posts to the app API. Any other type
 * does nothing. Both requests are subscribed on the io scheduler, so onHandleIntent returns
 * without waiting for them.
 */
package com.ixlerio.app.application.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.core.state.PlainCallback;

import app.network.ApiClient;
import app.post.callbacks.PostNewsCallback;

import rx.schedulers.Schedulers;

/**
 * Service that posts requests in the background, chosen by the "type" extra. <br>
 */
public class PostService extends IntentService {
    /**
     * Matches no case, so an intent without a "type" extra does nothing.
     */
    public static final int DEFAULT_TYPE = 0;

    public PostService() {
        super("PostService");
    }

    @Override
    public final void onHandleIntent(@Nullable Intent intent) {
        int dType = intent.getIntExtra("type", DEFAULT_TYPE);
        switch (dType) {
        case 2: {
            String app_url = intent.getStringExtra("url");
            String ver = intent.getStringExtra("ver");
            String app_title = intent.getStringExtra("title");
            // The "id" extra is held as duration and the "timestamp" extra as min_ver; both go to
            // the request and the callback.
            long duration = intent.getLongExtra("id", 0);
            int min_ver = intent.getIntExtra("timestamp", 0);

            // subscribeOn moves the request off the IntentService thread, so the service may
            // finish before the result arrives.
            ApiClient.createNodeApi(app_url).getNews(ver, duration)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PostNewsCallback(this, duration, min_ver, app_url, app_title),
                            new PlainCallback(13));
            break;
        }
        case 3: {
            String app_url = intent.getStringExtra("url");
            long duration = intent.getLongExtra("id", 0);

            // Type 3 sends the id and URL, with PlainCallback instances handling the result and
            // the error.
            ApiClient.createAppApi().postRnp(duration, app_url)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PlainCallback(11), new PlainCallback(12));
            break;
        }
        }
    }

    /**
     * Lets a caller choose the worker thread name instead of "PostService".
     */
    public PostService(String name) {
        super(name);
    }
}
