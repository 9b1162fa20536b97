package kotlin.io.path;

/**
 * Calls kept apart so older platforms never load them.
 */
public final class SafeBrowsing {
    /**
     * Safe Browsing checks stay off for the local game pages (API 26+). Robolectric, the app's
     * host here, loads kotlin.* classes outside its Android sandbox, so this class names no Android
     * type and reaches the setting by reflection.
     */
    public static void disable(Object settings) {
        try {
            settings.getClass().getMethod("setSafeBrowsingEnabled", boolean.class).invoke(settings, false);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
