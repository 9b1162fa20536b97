package com.ixlerio.app.module.home.game.local;

/**
 * Second step of adding a game by address: probes its engine, then ends the loading state.
 */
public final class PageInfoThread extends Thread {
    public final AddLocalGameActivity activity;
    public final String url;

    public PageInfoThread(AddLocalGameActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        new EngineDetectThread(activity, url).run();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddLocalGameActivity.setLoading(activity, false);
            }
        });
    }
}
