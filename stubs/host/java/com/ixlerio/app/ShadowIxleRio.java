package com.ixlerio.app;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the game-package members of the native library "ixlerio", which is not in the repo:
 * built for the host (Robolectric) only. It reads a game package (.aop) as a zip archive. The
 * library is not loaded, and the members not written here (the app's hidden scripts and strings,
 * the crash-log writer) give nothing back, as when the library fails.
 */
@Implements(value = IxleRio.class, isInAndroidSdk = false)
public class ShadowIxleRio {
    /** The package the last initAopFile opened; one at a time, as the bridge opens one game. */
    private static ZipFile aopFile;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String initAopFile(Object context, String aopName) {
        try {
            if (aopFile != null) aopFile.close();
            aopFile = new ZipFile(aopName);
        } catch (IOException e) {
            aopFile = null;
        }
        return null;
    }

    /** The bytes stored under that path in the package, or null when it holds none. */
    @Implementation
    protected byte[] getAopFile(String name) {
        ZipEntry entry = aopFile == null ? null : aopFile.getEntry(name);
        if (entry == null || entry.isDirectory()) return null;
        try (InputStream in = aopFile.getInputStream(entry)) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** The package's cover is its cover.png, at the top of the archive. */
    @Implementation
    protected byte[] getCover() {
        return getAopFile("cover.png");
    }
}
