/*
 * ValueCallback that casts the value to String and discards it; a non-String value throws
 * ClassCastException.
 */
package app.game.player;

import android.webkit.ValueCallback;

public final class NoopStringCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object value) {
        final String result = (String) value;
        // No-op
    }
}
