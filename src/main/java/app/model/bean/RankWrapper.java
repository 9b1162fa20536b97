/*
 * Nests RankData and RankNavBean only so Gson can map a JSON goto key onto the private field
 * gotoX.
 */
package app.model.bean;

import com.google.gson.annotations.SerializedName;

public final class RankWrapper {
  public static final class RankData {
    public static final class RankNavBean {
      @SerializedName("goto")
      private String gotoX;
    }
  }
}
