/*
 * Loads saved keywords from the searchKeywords file in the external cache directory, publishes
 * them to the fragment's array and UI, and seeds keywordEntries from them. It also sets
 * searchKeywordsFile, which SearchKeywordSaver later writes to.
 */
package com.ixlerio.app.module.home;

import android.text.TextUtils;

import util.FileUtils2;

import java.io.File;
import java.util.Date;

public final class SearchKeywordsLoader implements Runnable {
  public final HomePageFragment fragment;

  public SearchKeywordsLoader(HomePageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    HomePageFragment of = fragment;
    File searchKeywordsUri = new File(of.context.getExternalCacheDir(), "searchKeywords");
    // 加载历史关键字
    of.searchKeywordsFile = searchKeywordsUri;
    String json = FileUtils2.readFile(searchKeywordsUri.getAbsolutePath());
    if(!TextUtils.isEmpty(json)) {
      of.searchKeywords = json.split("\n");
      of.requireActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          fragment.refreshSearchKeywords();
        }
      });
      int length = of.searchKeywords.length;
      for(int i = 0; i < length; i++) {
        // Counts fall with position, so three keywords get 3, 2 and 1, and all of them share the
        // current time.
        of.keywordEntries.add(of.new KeywordEntry(length-i, of.searchKeywords[i], new Date().getTime()));
      }
    }
  }
}
