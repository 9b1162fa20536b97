package com.ixlerio.app.module.entry;

import rx.functions.Action0;

/**
 * Subscribe hook of the app's requests; no kind changes anything when a request starts.
 */
public final class EntryAction implements Action0 {
    public final Object owner;
    public final int kind;

    public EntryAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void call() {
    }
}
