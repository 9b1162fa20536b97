/*
 * Posts the game id and the "DEVICE_UUID" preference (empty when unset) through postDgl.
 * Subscription runs on the io scheduler and both GameListEventHandler callbacks run on the main
 * thread. bindToLifecycle ties the subscription to the fragment's lifecycle.
 */
package app.game.archive;

import com.ixlerio.app.module.home.game.local.GameListEventHandler;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import app.network.ApiClient;

import utils.PrefsUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FetchLocalGamesTask implements Runnable {

    public final HomeLocalGameFragment fragment;
    public final long gameId;

    @Override
    public final void run() {
        // The long id is narrowed to int, so values past Integer.MAX_VALUE wrap: 2147483648
        // becomes -2147483648.
        final int gameId = (int) this.gameId;

        ApiClient.createAppApi().postDgl(gameId, PrefsUtils.getString("DEVICE_UUID", ""))
                .compose(this.fragment.bindToLifecycle())
                .doOnSubscribe(new FragmentNoOpAction(this.fragment, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new GameListEventHandler(this.fragment, 6),
                        new GameListEventHandler(this.fragment, 7)
                );
    }

    public FetchLocalGamesTask(final HomeLocalGameFragment fragment, final long gameId) {
        this.fragment = fragment;
        this.gameId = gameId;
    }

}
