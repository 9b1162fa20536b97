/*
 * Opens a link through LinkOpener when the bound view is clicked, starting from the special-thanks
 * fragment's host context.
 */
package app.entry.listener;

import android.view.View;

import com.ixlerio.app.module.entry.SpecialThanksFragment;

import util.LinkOpener;

public final class SpecialThanksClickListener implements View.OnClickListener {
    public SpecialThanksClickListener(SpecialThanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LinkOpener.open(fragment.getHostContext());
    }

    public final SpecialThanksFragment fragment;
}
