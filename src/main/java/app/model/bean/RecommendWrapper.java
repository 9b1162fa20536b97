/*
 * Nests RecommendNavBean so Gson can fill its gotoX field from the JSON key goto, a reserved word
 * in Java.
 */
package app.model.bean;

import com.google.gson.annotations.SerializedName;

public final class RecommendWrapper {
  public static final class RecommendData {
    public static final class RecommendNavBean {
      @SerializedName("goto")
      private String gotoX;
    }
  }
}
