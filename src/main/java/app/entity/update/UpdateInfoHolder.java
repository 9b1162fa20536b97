package app.entity.update;

/**
 * <pre>
 *     desc   : 更新状态
 * </pre>
 */
public final class UpdateInfoHolder {

    /**
     * 更新详情
     */
    public static final class UpdateInfoItem {
    }
}
