package com.ixlerio.app.module.entry;

import com.ixlerio.app.module.home.node.AddNodeActivity;

import rx.functions.Action0;

/**
 * Runs when a screen's request starts; kind picks the screen: 8 shows AddNodeActivity's loading
 * indicator.
 */
public final class EntryAction implements Action0 {
    public final Object host;
    public final int kind;

    public EntryAction(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void call() {
        switch (kind) {
            case 8:
                ((AddNodeActivity) host).showLoading(true);
                break;
            default:
                break;
        }
    }
}
