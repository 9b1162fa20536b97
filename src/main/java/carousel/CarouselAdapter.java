/*
 * Shows a list of CarouselItem images in a RecyclerView, using Glide to load each item's URL into
 * its holder's image view. Holders are inflated from a layout chosen at construction and share one
 * CarouselCallback. Each bind attaches a click listener built from the holder and item, plus a
 * hover listener that dims the item.
 */
package carousel;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import listener.NodeNewsFragmentListener;

import com.ixlerio.app.R;
import com.bumptech.glide.Glide;

public final class CarouselAdapter extends ListAdapter<CarouselItem, CarouselViewHolder> {

    public static final DiffUtil.ItemCallback<CarouselItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<CarouselItem>() {


        @Override
        public final boolean areItemsTheSame(@NonNull CarouselItem item1, @NonNull CarouselItem item2) {
            // Identity comparison: a new CarouselItem with the same URL still counts as a
            // different item, so DiffUtil removes the old one and inserts the new one rather than
            // keeping it.
            return item1 == item2;
        }

        @Override
        public final boolean areContentsTheSame(@NonNull CarouselItem item1, @NonNull CarouselItem item2) {
            // Returning false makes DiffUtil treat every item kept across two lists as changed, so
            // each one is rebound whenever a list is submitted.
            return false;
        }
    };


    public final RecyclerView recyclerView;
    public final CarouselCallback listener;
    @LayoutRes
    public final int layoutId;


    public CarouselAdapter(RecyclerView recyclerView, CarouselCallback listener) {
        // Uses the item_carousel layout; the holder looks up carousel_image_view in whichever
        // layout is inflated.
        this(recyclerView, R.layout.item_carousel, listener);
    }

    public CarouselAdapter(RecyclerView recyclerView, @LayoutRes int layoutId, CarouselCallback listener) {
        super(DIFF_CALLBACK);
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.layoutId = layoutId;
    }

    @Override
    public final void onBindViewHolder(@NonNull final CarouselViewHolder holder, int position) {
        final CarouselItem item = getItem(position);

        // 加载图片
        final ImageView imageView = holder.imageView;
        Glide.with(imageView.getContext())
                .load(item.imgUrl)
                .into(imageView);
        // imgDesc is null for items built with the one-argument constructor.
        imageView.setContentDescription(item.imgDesc);

        // A view holds only one click listener, so this replaces the one from the previous bind
        // and a recycled holder never acts on an old item.
        holder.itemView.setOnClickListener(new NodeNewsFragmentListener(1, holder, item));

        holder.itemView.setOnHoverListener(new AlphaHoverListener());
    }

    @NonNull
    @Override
    public final CarouselViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarouselViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false), listener);
    }
}
