package recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last row comes into view while scrolling down. Pages start at
 * 1; the first page is loaded by the list itself, so the first call asks for page 2.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public int currentPage = 1;
    private int previousTotal = 0;
    private boolean waiting = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        int last = layoutManager.findLastVisibleItemPosition();
        if (waiting && total > previousTotal) {
            waiting = false;
            previousTotal = total;
        }
        if (!waiting && last >= total - 1) {
            currentPage++;
            onLoadMore(currentPage);
            waiting = true;
        }
    }

    /** Starts counting pages again from the first, as after a refresh. */
    public void reset() {
        currentPage = 1;
        previousTotal = 0;
        waiting = true;
    }
}
