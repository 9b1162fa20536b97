package action;

import android.util.Log;

import recycler.BaseRecyclerAdapter;

import rx.functions.Action1;

/**
 * Error end of an Rx subscription: logs the failure under the caller's number, so a failed load
 * leaves the screen as it was instead of crashing it.
 */
public final class ErrorLogAction implements Action1<Throwable>, BaseRecyclerAdapter.ItemLongClickListener {
    public final int caller;

    public ErrorLogAction(int caller) {
        this.caller = caller;
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("ErrorLogAction", "caller " + caller, throwable);
    }

    /** As a list's long-press listener it takes the press and does nothing. */
    @Override
    public void onItemLongClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
    }
}
