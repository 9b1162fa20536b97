/*
 * Gson model for video playback. The view count is read from the JSON key video_view.
 */
package app.entity.video;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 视频播放
 * </pre>
 */
public final class VideoPlayHolder {

    /**
     * 视频播放实体
     */
    public static final class VideoPlayItem {
    }

    /**
     * This field sits on the outer holder, not on the nested item.
     */
    @SerializedName("video_view")
    public int play;
}
