/*
 * Carries the JSON goto value in gotoX and prints it within a toString whose other keys are fixed
 * text; goto cannot name a Java field, hence gotoX with SerializedName.
 */
package app.model.bean;

import com.google.gson.annotations.SerializedName;

import app.util.MiscUtils;

public final class SeasonBean {
  @SerializedName("goto")
  private String gotoX;

  @Override
  public final String toString() {
    return MiscUtils.appendStrings(
        new StringBuilder("SeasonBean{title='null', cover='null', uri='null', param='null', "
            + "gotoX='"),
        gotoX,
        "', index='null', newest_cat='null', newest_season='null', cat_desc='null', total_count=0, "
            + "finish=0, official_verify=null, status=0}");
  }
}
