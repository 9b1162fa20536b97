package support;

import java.io.File;

import rx.functions.Action1;

/**
 * The subscriber callback that deletes a cached file once its upload succeeded. Its IO-supplier and
 * ObjectBox-factory roles called obfuscated library members that no served library has, and
 * nothing used them.
 */
public final class CacheFileAction implements Action1 {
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
}
