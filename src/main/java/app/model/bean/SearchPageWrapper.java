/*
 * Same nesting as the other wrappers: Gson fills PageNavBean.gotoX from the JSON key goto.
 */
package app.model.bean;

import com.google.gson.annotations.SerializedName;

public final class SearchPageWrapper {
  public static final class PageWrapperData {
    public static final class PageNavBean {
      @SerializedName("goto")
      private String gotoX;
    }
  }
}
