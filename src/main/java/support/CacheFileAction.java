package support;

import java.io.File;

import rx.functions.Action1;

/**
 * Deletes a cached file once the request that sent it has succeeded.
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
