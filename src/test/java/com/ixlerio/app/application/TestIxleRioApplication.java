package com.ixlerio.app.application;

import android.content.Context;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * The app as the tests create it, once per test in one JVM. The device gets its shared storage, and
 * what the previous test left in static state is forgotten first: LeakCanary refuses a second
 * install, and ButterKnife's click debounce stays shut when that test ended before its main looper
 * re-opened it.
 */
public class TestIxleRioApplication extends IxleRioApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A device has shared storage; Environment.isExternalStorageManager asks for its first volume.
        ShadowEnvironment.addExternalDir("sdcard");
        try {
            Field field = Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals")
                    .getDeclaredField("installedRefWatcher");
            field.setAccessible(true);
            field.set(null, null);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
