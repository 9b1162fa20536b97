package app.entity.video;

/**
 * <pre>
 *     desc   : 视频状态
 * </pre>
 */
public final class VideoStatsHolder {

    /**
     * 视频状态实体
     */
    public static final class VideoStatsItem {
    }
}
