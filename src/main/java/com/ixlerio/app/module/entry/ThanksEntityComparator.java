package com.ixlerio.app.module.entry;

import java.util.Comparator;

/**
 * Orders the special thanks by their score, highest first; equal scores keep the text's order.
 */
public final class ThanksEntityComparator implements Comparator<SpecialThanksFragment.ThanksEntity> {
    @Override
    public final int compare(SpecialThanksFragment.ThanksEntity a, SpecialThanksFragment.ThanksEntity b) {
        return Integer.compare(b.score, a.score);
    }
}
