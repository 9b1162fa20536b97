/*
 * Receives a JavaScript evaluation result and casts it to String; a non-String value throws
 * ClassCastException.
 */
package com.ixlerio.app.module.game.local;

import android.webkit.ValueCallback;

public final class JsResultCallbackAlt implements ValueCallback {

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
    }

}
