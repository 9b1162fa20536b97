/*
 * Gson model for an update state whose only field is read from the JSON key "new".
 */
package app.entity.update;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 更新状态
 * </pre>
 */
public final class UpdateStateHolder {

    /**
     * 更新状态
     */
    public static final class UpdateStateItem {
        /**
         * The Java field name differs from the key because new is a reserved word.
         */
        @SerializedName("new")
        private int isNew;
    }
}
