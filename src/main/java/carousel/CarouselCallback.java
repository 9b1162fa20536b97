package carousel;

import android.widget.ImageView;

/**
 * What a tap on a carousel picture asks of the screen showing it.
 */
public interface CarouselCallback {
    void onCarouselItemClick(ImageView imageView, int position);
}
