/*
 * Gson model that nests a Section, whose Action, Entry and Target types each read one goto string.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Response2 {

    public static final class Section {

        public static final class Action {
            @SerializedName("goto")
            private String goTo;

        }

        public static final class Entry {
            @SerializedName("goto")
            private String goTo;

        }

        /**
         * The JSON key new is a Java keyword, so the annotation maps it onto this field.
         */
        @SerializedName("new")
        private List<Entry> newEntries;


        public static final class Target {
            @SerializedName("goto")
            private String goTo;


        }
    }


}
