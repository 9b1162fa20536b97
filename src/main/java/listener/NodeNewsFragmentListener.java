package listener;

import android.view.View;

import carousel.CarouselItem;
import carousel.CarouselViewHolder;

/**
 * A tap on a carousel picture (kind 1), handed to the carousel's callback with the picture's place.
 */
public final class NodeNewsFragmentListener implements View.OnClickListener {
    public final int kind;
    public final CarouselViewHolder holder;
    public final CarouselItem item;

    public NodeNewsFragmentListener(int kind, CarouselViewHolder holder, CarouselItem item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1 && holder.listener != null) {
            holder.listener.onCarouselItemClick(holder.imageView, holder.getBindingAdapterPosition());
        }
    }
}
