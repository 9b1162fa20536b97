/*
 * Reports one local game to the app's API, with device details, the app version, the network type,
 * the list display settings and the number of stored games. run builds the postAgl call and
 * subscribes. The request itself runs on the io scheduler, bound to the fragment's lifecycle, and
 * its success and error go to GameListEventHandler modes 4 and 5 on the main thread.
 */
package com.ixlerio.app.module.home.game.local;

import android.os.Build;

import com.ixlerio.app.entity.game.LocalGameEntity;

import app.network.ApiClient;

import utils.AppUtils2;
import utils.PrefsUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.game.archive.FragmentNoOpAction;

public final class UploadGameRecordThread extends Thread {

    private final HomeLocalGameFragment fragment;
    private final LocalGameEntity entity;
    private final String networkType;

    public UploadGameRecordThread(LocalGameEntity entity, HomeLocalGameFragment fragment, String networkType) {
        super();
        this.fragment = fragment;
        this.entity = entity;
        this.networkType = networkType;
    }

    @Override
    public final void run() {
        String network = this.networkType;
        // The settings are read again from preferences with the same keys and defaults as the
        // fragment, not from the fragment's fields.
        int listType = PrefsUtils.getInt("LIST_TYPE", HomeLocalGameFragment.DEFAULT_INDEX);
        int displayWay = PrefsUtils.getInt("DISPLAY_MODE", HomeLocalGameFragment.DEFAULT_INDEX);
        int pageType = PrefsUtils.getInt("ICON_TYPE", HomeLocalGameFragment.DEFAULT_INDEX);
        int corner = PrefsUtils.getInt("ICON_CORNER", 10);
        // The four values are joined with no separator: list 0, display 1, icon 2 and corner 10
        // give 01210.
        String settings = "" +
                listType +
                displayWay +
                pageType +
                corner;

        // All arguments, including countLocalGames's query of the box, are evaluated on this
        // thread before the request is built.
        ApiClient.createAppApi()
                .postAgl((int) entity.getId(),
                        entity.getGameType(),
                        entity.getGameVersion(),
                        entity.getGameName(),
                        PrefsUtils.getString("DEVICE_UUID", ""),
                        Build.BRAND,
                        Build.MODEL,
                        Build.VERSION.RELEASE,
                        AppUtils2.getVersionName(),
                        network,
                        settings,
                        "" + fragment.countLocalGames()
                )
                .compose(fragment.bindToLifecycle())
                .doOnSubscribe(new FragmentNoOpAction(fragment, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameListEventHandler(fragment, 4), new GameListEventHandler(fragment, 5));
    }
}
