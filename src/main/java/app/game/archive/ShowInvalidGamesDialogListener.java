/*
 * Scans all stored local games for ones whose files look missing and lists them in a dialog that
 * offers Remove all. Type 1 games need an index.html in their game path. Types 3 and 4 are checked
 * with FileUtils2.isValidGamePath. Games of any other type are never flagged. The list is a
 * RecyclerView grid built from the fragment's spanCount, listType, iconType, iconCorner and
 * displayMode.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.ixlerio.im.R;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import f.LocalGameAdapter;
import util.DensityUtils;
import util.FileUtils2;

public final class ShowInvalidGamesDialogListener implements DialogInterface.OnClickListener {
  public final HomeLocalGameFragment fragment;

  public ShowInvalidGamesDialogListener(HomeLocalGameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    HomeLocalGameFragment host = fragment;
    ArrayList<LocalGameEntity> invalidGames = new ArrayList();
    java.util.List gameList = host.localGameBox.getAll();
    int size = gameList.size();
    for (int i = 0; i < size; i++) {
      LocalGameEntity entity = (LocalGameEntity) gameList.get(i);
      // For example, a type 1 game at /a/game is flagged when /a/game/index.html does not exist.
      if (entity.getGameType() == 1) {
        if (!new File(entity.getGamePath(), "index.html").exists()) {
          invalidGames.add(entity);
        }
      } else if ((entity.getGameType() == 3 || entity.getGameType() == 4) && !FileUtils2.isValidGamePath(entity.getGamePath())) {
        invalidGames.add(entity);
      }
    }
    // When nothing is found, only a notice is shown. Its OK button has no listener, so pressing it
    // just closes the dialog.
    if (invalidGames.isEmpty()) {
      new AlertDialog.Builder(new ContextThemeWrapper(host.getContext(), android.R.style.Theme_DeviceDefault_DayNight))
        .setTitle(com.ixlerio.app.R.string.notice_title)
        .setMessage(com.ixlerio.app.R.string.invalid_local_game_detected_msg_empty)
        .setPositiveButton(R.string.ok, null)
        .show();
      return;
    }
    RecyclerView recyclerView = new RecyclerView(host.getContext());
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new GridLayoutManager(host.getContext(), host.spanCount));
    LocalGameAdapter invalidGameAdapter = new LocalGameAdapter(recyclerView, invalidGames);
    invalidGameAdapter.listType = host.listType;
    int dimensionPixelSize = DensityUtils.dpToPx(host.iconCorner);
    int layoutType = host.listType;
    // listType 1 uses the card layout, 2 the cover layout, and any other value the plain item
    // layout.
    invalidGameAdapter.layoutResId = layoutType == 1 ? com.ixlerio.app.R.layout.item_home_game_local_card : layoutType == 2 ? com.ixlerio.app.R.layout.item_home_game_local_cover : com.ixlerio.app.R.layout.item_home_game_local;
    int iconType = host.iconType;
    RoundedCorners corners = null;
    RequestOptions options;
    // iconType 1 uses rounded corners whose radius is iconCorner converted from dp to pixels.
    // iconType 2 crops to a circle. Any other value applies no transform.
    if (iconType == 1) {
      corners = new RoundedCorners(dimensionPixelSize);
      options = null;
    } else {
      options = iconType == 2 ? RequestOptions.bitmapTransform(new CircleCrop()) : RequestOptions.noTransformation();
    }
    int currentListType = host.listType;
    // Card and cover layouts load at half size and center-crop when displayMode is 0; in these
    // layouts only iconType 1 adds a shape transform. The plain layout loads at full size with the
    // icon transform alone. For example, listType 2, iconType 1 and displayMode 0 give half size,
    // CenterCrop, then rounded corners.
    RequestOptions requestOptions = currentListType != 2 && currentListType != 1 ? host.iconType == 1 ? new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(corners) : new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).apply(options) : host.iconType == 1 ? host.displayMode == 0 ? new RequestOptions().sizeMultiplier(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new Transformation[]{new CenterCrop(), corners}) : new RequestOptions().sizeMultiplier(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).transform(corners) : host.displayMode == 0 ? new RequestOptions().sizeMultiplier(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop() : new RequestOptions().sizeMultiplier(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL);
    invalidGameAdapter.requestOptions = requestOptions;
    recyclerView.setAdapter(invalidGameAdapter);
    // The click listener receives the same invalidGames list that the adapter displays.
    invalidGameAdapter.onItemClickListener = new LocalGameClickListener(host, invalidGames);
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(host, recyclerView));
    LinearLayout container = new LinearLayout(host.getContext());
    container.setOrientation(1);
    // The list fills the container's width and wraps its content height (-1 and -2) inside a
    // vertical LinearLayout.
    container.addView(recyclerView, new LinearLayout.LayoutParams(-1, -2));
    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(host.getContext(), android.R.style.Theme_DeviceDefault_DayNight));
    builder.setMessage(host.getString(com.ixlerio.app.R.string.invalid_local_game_detected_title_msg, invalidGames.size()));
    builder.setView(container);
    // Not cancelable, so the back key and outside touches leave it open; only its buttons close
    // it.
    builder.setCancelable(false);
    // Remove all receives exactly the games listed above, not a fresh scan.
    builder.setPositiveButton(com.ixlerio.app.R.string.remove_all, new RemoveInvalidGamesListener(host, invalidGames));
    builder.setNegativeButton(com.ixlerio.app.R.string.cancel, new DismissDialogListener10());
    builder.create().show();
  }
}
