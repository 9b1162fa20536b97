/*
 * One-shot layout listener that caps a RecyclerView's height at 60% of the screen height once its
 * first measured height is known, with match-parent width.
 */
package app.game.archive;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class ListHeightLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeLocalGameFragment fragment;
    public final RecyclerView recyclerView;

    public ListHeightLayoutListener(HomeLocalGameFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this run once; the new layout params trigger another layout
        // pass that would otherwise call back here again.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        double screenHeightRatio = 0.6;
        DisplayMetrics metrics = fragment.getHostActivity().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = (int) (metrics.heightPixels * screenHeightRatio);

        int listHeight = recyclerView.getHeight();

        // Example: a 2000 px tall screen gives a 1200 px cap, so a 1500 px list shrinks to 1200
        // while an 800 px list keeps its height.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, Math.min(listHeight, screenHeight)));
    }
}
