package app.entity.update;

/**
 * <pre>
 *     desc   : 更新信息
 * </pre>
 */
public final class UpdateHolder {

    /**
     * 更新日志
     */
    public static final class UpdateEntry {
    }
}
