package app.api;

/**
 * Retrofit service of the video portal from another version of the app. Its callers stay out of
 * the build and no endpoint of it is known, so it declares no calls.
 */
public interface MiscApi {
}
