/*
 * When the search view opens, this fills the query with "*", the placeholder that
 * SearchKeywordSaver skips, without submitting it. Closing the view does nothing.
 */
package com.ixlerio.app.module.home;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class SearchViewOpenListener implements MaterialSearchView.SearchViewListener {
  public final HomePageFragment fragment;

  public SearchViewOpenListener(HomePageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSearchViewShown() {
    fragment.mSearchView.setQuery("*", false);
  }

  @Override
  public final void onSearchViewClosed() {
  }
}
