/*
 * Orders keyword entries by time, newest first, because b is compared against a.
 */
package com.ixlerio.app.module.home;

import java.util.Comparator;

public final class KeywordCountComparator implements Comparator<HomePageFragment.KeywordEntry> {
  @Override
  public final int compare(HomePageFragment.KeywordEntry a, HomePageFragment.KeywordEntry b) {
    return Long.compare(b.time, a.time);
  }
}
