/*
 * Caches the carousel image view from an inflated item layout and keeps the callback passed in by
 * the adapter.
 */
package carousel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;

public final class CarouselViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;


    public final ImageView imageView;
    public final CarouselCallback listener;


    public CarouselViewHolder(@NonNull View itemView, CarouselCallback listener) {
        super(itemView);
        // Null if the inflated layout has no view with this id.
        imageView = itemView.findViewById(R.id.carousel_image_view);
        this.listener = listener;
    }
}
