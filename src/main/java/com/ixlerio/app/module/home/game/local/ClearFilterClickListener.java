/*
 * Click handler that empties the local game list fragment's filter field by setting its text to an
 * empty string.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

public final class ClearFilterClickListener implements View.OnClickListener
{
    public final HomeLocalGameFragment fragment;

    public ClearFilterClickListener(HomeLocalGameFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.et_filter.setText("");
    }
}
