package action;

import recycler.BaseRecyclerAdapter;

import rx.functions.Action1;

/**
 * Error handler of the Rx subscriptions: the code tells the call site; the error is logged and the
 * screen goes on. Used as a long-press listener, it does nothing.
 */
public final class ErrorLogAction implements Action1<Throwable>, BaseRecyclerAdapter.ItemLongClickListener {
    public final int code;

    public ErrorLogAction(int code) {
        this.code = code;
    }

    @Override
    public final void call(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public final void onItemLongClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
    }
}
