/*
 * Spins one of two refresh views in a footer holder through a full turn when clicked, with mode
 * choosing which view.
 */
package com.ixlerio.app.adapter.section;

import android.view.View;
import android.view.animation.LinearInterpolator;

public final class RotateOnClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeRecommendedSection.FootViewHolder holder;

    public RotateOnClickListener(HomeRecommendedSection.FootViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 spins mRefreshBtn; any other value, not just 1, spins mRecommendRefresh.
        switch (this.mode) {
            case 0: {
                // Resetting to 0 first means each click animates from 0 to 360 degrees over one
                // second at constant speed, even if an earlier spin stopped at 360.
                holder.mRefreshBtn.setRotation(0.0f);
                holder.mRefreshBtn.animate().rotation(360.0f).setInterpolator(new LinearInterpolator()).setDuration(1000L).start();
                return;
            }
            default: {
                holder.mRecommendRefresh.setRotation(0.0f);
                holder.mRecommendRefresh.animate().rotation(360.0f).setInterpolator(new LinearInterpolator()).setDuration(1000L).start();
                return;
            }
        }
    }
}
