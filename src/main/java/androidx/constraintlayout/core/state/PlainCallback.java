package androidx.constraintlayout.core.state;

import rx.functions.Action1;

/**
 * Subscriber callbacks without an owner, one kind each: 10 is the crash upload's error, which
 * keeps the log for the next try.
 */
public final class PlainCallback implements Action1 {
    public final int kind;

    public PlainCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(Object value) {
        if (kind == 10) {
            ((Throwable) value).printStackTrace();
        }
    }
}
