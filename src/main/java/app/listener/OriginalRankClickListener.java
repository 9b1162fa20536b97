/*
 * Opens the original-rank screen when the bound view is clicked. It builds an explicit intent with
 * no extras and starts it from the context held by the recommended section.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlerio.app.adapter.section.HomeRecommendedSection;
import com.ixlerio.app.module.home.discover.OriginalRankActivity;

public final class OriginalRankClickListener implements View.OnClickListener {
    public OriginalRankClickListener(HomeRecommendedSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        Context context = section.context;
        context.startActivity(new Intent(context, OriginalRankActivity.class));
    }

    public final HomeRecommendedSection section;
}
