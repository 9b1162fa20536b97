/*
 * Holds one extracted file's path and its result text, and can be serialized. Both fields start as
 * empty strings. Equality and hash use only filepath, so two entries with the same path but
 * different results count as equal. A hash set keyed on these entries therefore keeps one entry
 * per path.
 */
package app.entity.extract;

import androidx.annotation.Nullable;

import java.io.Serializable;

public final class ExtractDetailEntity implements Serializable {
    public String filepath = "";
    public String result = "";

    public ExtractDetailEntity() {
        super();
    }

    public ExtractDetailEntity(final String path) {
        super();
        filepath = path;
    }

    public ExtractDetailEntity(final String path, final String data) {
        super();
        filepath = path;
        result = data;
    }

    @SuppressWarnings("all")
    @Override
    public boolean equals(@Nullable final Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof ExtractDetailEntity)) return false;

        final ExtractDetailEntity that = (ExtractDetailEntity) object;

        // The result field is ignored here, so equality depends on the path alone.
        return filepath.equals(that.filepath);
    }

    @Override
    public int hashCode() {
        return filepath == null ? 0 : filepath.hashCode();
    }

    @Override
    public String toString() {
        return "ExtractDetailEntity{" +
                "filepath='" + filepath + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
