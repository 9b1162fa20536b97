package app.entity.video;

/**
 * <pre>
 *     desc   : 视频概要信息
 * </pre>
 */
public final class VideoInfoHolder {

    /**
     * 视频概要信息实体
     */
    public static final class VideoInfoItem {
    }
}
