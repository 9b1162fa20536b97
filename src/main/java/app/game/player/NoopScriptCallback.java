/*
 * ValueCallback that ignores whatever value it receives.
 */
package app.game.player;

import android.webkit.ValueCallback;

public final class NoopScriptCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object value) {
        // No-op
    }
}
