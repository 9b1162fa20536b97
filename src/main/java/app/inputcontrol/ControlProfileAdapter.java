/*
 * Shows a list of GameEntry profiles in a RecyclerView, one row per entry with an on/off switch,
 * sort number, title, author and description. onCreateViewHolder inflates each row and captures
 * the context, bindItem fills it, and a ProfileSwitchListener per row writes toggles back into the
 * entry and into AppState.
 */
package app.inputcontrol;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MiscUtils;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameEntry;

import recycler.BaseRecyclerAdapter;

import java.util.List;

@SuppressWarnings("CanBeFinal")
public final class ControlProfileAdapter extends BaseRecyclerAdapter {

  /**
   * Public and not final: the listener reads it and callers may replace it; null reads as an empty
   * list.
   */
  public List<GameEntry> items;

  public ControlProfileAdapter(RecyclerView recyclerView) {
    super(recyclerView);
  }

  public ControlProfileAdapter(RecyclerView recyclerView, List<GameEntry> items) {
    super(recyclerView);
    this.items = items;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem(position, (ItemViewHolder) holder);
  }

  @Override
  public final int getItemCount() {
    // A null list counts as zero rows, so bindItem is never asked for a position while items is
    // unset.
    return items == null ? 0 : items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // context is kept for bindItem's anonymous-author lookup, so binding relies on a holder
    // having been created first.
    context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    return new ControlViewHolder(
        inflater.inflate(R.layout.item_input_control_profile, parent, false));
  }

  @Override
  public final void bindItem(int position, ItemViewHolder holder) {
    if (holder instanceof ControlViewHolder) {
      ControlViewHolder viewHolder = (ControlViewHolder) holder;

      // position comes from RecyclerView and stays below getItemCount, so the lookup stays in
      // range.
      GameEntry item = items.get(position);

      // 开启情况
      viewHolder.switchView.setOnCheckedChangeListener(null);
      // The old listener was detached just above, so setting the state of a recycled row does not
      // fire the listener bound to its previous entry; the new listener is attached only after.
      viewHolder.switchView.setChecked(item.enabled);
      viewHolder.switchView.setOnCheckedChangeListener(new ProfileSwitchListener(this, item));
      // 顺序
      viewHolder.sortView.setText(MiscUtils.appendIntString(new StringBuilder(), item.sort, ""));
      // 标题
      viewHolder.titleView.setText(item.title);
      // 作者
      String author = item.author;
      // An author that is null or empty falls back to the anonymous string.
      if (TextUtils.isEmpty(author)) {
        author = context.getString(R.string.anonymous);
      }
      viewHolder.authorView.setText(author);
      // 简介
      viewHolder.descriptionView.setText(item.description);
    }
    // Runs after the row is filled, for any holder type.
    super.bindItem(position, holder);
  }

  public final class ControlViewHolder extends ItemViewHolder {

    public final Switch switchView;
    public final TextView titleView;
    public final TextView authorView;
    public final TextView descriptionView;
    public final TextView sortView;

    public ControlViewHolder(View itemView) {
      super(itemView);
      switchView = (Switch) findView(R.id.sw);
      titleView = (TextView) findView(R.id.tv_title);
      authorView = (TextView) findView(R.id.tv_author);
      descriptionView = (TextView) findView(R.id.tv_description);
      sortView = (TextView) findView(R.id.tv_sort);
    }
  }
}
