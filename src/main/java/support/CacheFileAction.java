package support;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.Factory;

import java.io.File;
import java.io.IOException;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.o0_2;

import rx.functions.Action1;

/**
 * A single class serves three roles: a subscriber callback, an IO supplier chosen by mode, and an
 * ObjectBox factory.
 */
public final class CacheFileAction implements Action1, Factory, IOSupplier {
    public final int mode;
    public final File file;

    public CacheFileAction(File file, int i) {
        this.mode = i;
        this.file = file;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        this.file.delete();
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Supplier asSupplier() {
        switch (this.mode) {
            case 2:
                return o0_2.a(this);
            case 3:
                return o0_2.a(this);
            case 4:
                return o0_2.a(this);
            case 5:
                return o0_2.a(this);
            default:
                return o0_2.a(this);
        }
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() throws IOException {
        // Mode picks the FileUtils call. Mode 0 and anything outside 2–5 use b.
        int i = this.mode;
        File file = this.file;
        switch (i) {
            case 2:
                return FileUtils.h(file);
            case 3:
                return FileUtils.p(file);
            case 4:
                return FileUtils.d(file);
            case 5:
                return FileUtils.g(file);
            default:
                return FileUtils.b(file);
        }
    }

    @Override // io.objectbox.Factory
    public final Object provide() {
        return BoxStoreBuilder.a(this.file);
    }
}
