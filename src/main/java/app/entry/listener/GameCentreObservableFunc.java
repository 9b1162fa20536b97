/*
 * An RxJava Func1 step that turns each ServerResponse into a one-item Observable so a chain can go
 * on after the response arrives. It keeps the game centre activity it was built with.
 */
package app.entry.listener;

import com.ixlerio.app.module.entry.GameCentreActivity;

import app.entity.update.ServerResponse;
import rx.Observable;
import rx.functions.Func1;

public final class GameCentreObservableFunc implements Func1<ServerResponse, Observable<Object>> {
    public GameCentreObservableFunc(GameCentreActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Object> call(ServerResponse serverResponse) {
        // The response is not read; a single null item is emitted
        return Observable.just(null);
    }

    public final GameCentreActivity activity;
}
