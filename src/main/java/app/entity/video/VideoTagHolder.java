package app.entity.video;

/**
 * <pre>
 *     desc   : 视频标签
 * </pre>
 */
public final class VideoTagHolder {

    /**
     * 视频标签组
     */
    public static final class VideoTagGroup {

        /**
         * 视频标签实体
         */
        public static final class VideoTagEntry {
        }
    }
}
