/*
 * Orders GameEntry objects by ascending sort value; Integer.compare avoids the overflow that
 * subtracting two int values could cause.
 */
package com.ixlerio.app.module.home.game.local;

import com.ixlerio.app.entity.game.GameEntry;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {

    @Override
    public int compare(Object o, Object o1) {
        GameEntry entry = (GameEntry) o;
        GameEntry entry1 = (GameEntry) o1;

        return Integer.compare(entry.sort, entry1.sort);
    }
}
