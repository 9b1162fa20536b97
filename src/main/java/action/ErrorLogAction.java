package action;

import android.util.Log;

import rx.functions.Action1;

/**
 * Error end of a request whose failure the screen doesn't show: the error is logged under the
 * caller's number.
 */
public final class ErrorLogAction implements Action1<Throwable> {
    public final int caller;

    public ErrorLogAction(int caller) {
        this.caller = caller;
    }

    @Override
    public void call(Throwable throwable) {
        Log.w("ErrorLogAction", "request " + caller + " failed", throwable);
    }
}
