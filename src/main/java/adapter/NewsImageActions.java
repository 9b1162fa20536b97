package adapter;

/**
 * What the news composer's picture grid asks of its screen.
 */
public final class NewsImageActions {
    public interface Callback {
        /** The add cell was tapped. */
        void openGallery2();

        /** The picture at position was tapped. */
        void openImagePreview(int position);
    }
}
