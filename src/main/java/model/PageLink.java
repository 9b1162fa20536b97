/*
 * Gson model that holds one page target read from the JSON key goto.
 */
package model;

import com.google.gson.annotations.SerializedName;

public final class PageLink {
    @SerializedName("goto")
    private String goTo;

}
