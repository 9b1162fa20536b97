/*
 * Records a search keyword in the fragment's history. It raises the count of a matching entry or
 * appends a new one, re-sorts the entries, rebuilds the keyword array, writes it newline-separated
 * to the keywords file, and then refreshes the fragment on the UI thread. It reads
 * searchKeywordsFile, so the loader must have set that field first.
 */
package com.ixlerio.app.module.home;

import util.FileUtils2;

import java.util.Collections;
import java.util.Date;

public final class SearchKeywordSaver implements Runnable {
  public final String keyword;
  public final HomePageFragment fragment;

  public SearchKeywordSaver(HomePageFragment fragment, String keyword) {
    this.fragment = fragment;
    this.keyword = keyword;
  }

  @Override
  public final void run() {
    String keyword = this.keyword;
    // "*" is the placeholder query, not a keyword to remember
    if(keyword.equals("*")) {
      return;
    }
    HomePageFragment of = fragment;
    int size = 0, i = 0;
    size = of.keywordEntries.size();
    if(size > 0) {
      boolean shouldAppend = true;
      for(i = 0; i < size; i++) {
        HomePageFragment.KeywordEntry entry = (HomePageFragment.KeywordEntry) of.keywordEntries.get(i);
        int count = entry.count;
        if(keyword.equals(entry.keyword)) {
          shouldAppend = false;
          ((HomePageFragment.KeywordEntry) of.keywordEntries.get(i)).count = count + 1;
          break;
        }
      }
      if(shouldAppend) {
        // A new entry's count is size + 1, so with three entries it gets 4.
        of.keywordEntries.add(of.new KeywordEntry(size + 1, keyword, new Date().getTime()));
      }
      Collections.sort(of.keywordEntries, new KeywordCountComparator());
    } else {
      of.keywordEntries.add(of.new KeywordEntry(0, keyword, new Date().getTime()));
    }
    // The array follows the sorted list, so the file is written in that order too.
    of.searchKeywords = new String[of.keywordEntries.size()];
    for(i = 0, size = of.keywordEntries.size(); i < size; i++) {
        of.searchKeywords[i] = ((HomePageFragment.KeywordEntry) of.keywordEntries.get(i)).keyword;
    }
    String searchKeywordsUri = of.searchKeywordsFile.getAbsolutePath();
    StringBuilder builder = new StringBuilder();
    if(of.searchKeywords.length > 0) {
      builder.append(of.searchKeywords[0]);
      for(i = 1; i < of.searchKeywords.length; i++) {
        builder.append("\n");
        builder.append(of.searchKeywords[i]);
      }
    }
    FileUtils2.writeText(searchKeywordsUri, builder.toString());
    // The file write runs on whatever thread runs this task, and only the refresh is posted to the
    // UI thread.
    of.requireActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        fragment.refreshSearchKeywords();
      }
    });
  }
}
