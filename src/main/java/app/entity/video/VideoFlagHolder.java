/*
 * Gson model for a video flag, read as a boolean from the JSON key "new".
 */
package app.entity.video;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 视频标志
 * </pre>
 */
public final class VideoFlagHolder {

    /**
     * 视频标志实体
     */
    public static final class VideoFlagItem {
        /**
         * The key is mapped explicitly because new cannot be a Java identifier.
         */
        @SerializedName("new")
        private boolean isNew;
    }
}
