/*
 * ValueCallback that ignores whatever result it receives.
 */
package app.game.player;

import android.webkit.ValueCallback;

public final class NoopResultCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object result) {
        //No-op
    }
}
