/*
 * Binds a list of FileListItem entries to the rows of a RecyclerView for the file picker. Each row
 * gets an icon, a detail line and a checkbox, chosen from the item's storage type and the
 * DialogProperties selection_type. Checkbox clicks update the item's marked flag and the shared
 * MarkedItemList. In single-selection mode the adapter remembers the last checked row so it can
 * uncheck it later. Row clicks and long clicks go to listeners set after construction, and the
 * notifyItemChecked listener must be set before any checkbox is clicked because it is called
 * without a null check.
 */
package com.developer.filepicker.controller.adapters;

import app.util.MiscUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.NotifyItemChecked;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.model.MarkedItemList;
import com.developer.filepicker.utils.AnimUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileListRecyclerViewAdapter extends RecyclerView.Adapter<FileListRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private ArrayList<FileListItem> listItem;

    private DialogProperties properties;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private NotifyItemChecked notifyItemChecked;

    /**
     * Adapter position of the row last checked in single-selection mode, or -1 when none is
     * recorded; the click handler uses it to unmark that row when another one is checked.
     */
    private int singleSelectLastPosition = -1;

    /**
     * Takes only the context from the RecyclerView; this constructor leaves the item list and
     * properties unset.
     */
    public FileListRecyclerViewAdapter(RecyclerView oldv) {
        this.context = oldv.getContext();
    }

    /**
     * The list is kept by reference, so the caller's changes to it show up here once the adapter
     * is notified.
     */
    public FileListRecyclerViewAdapter(RecyclerView oldv, ArrayList<FileListItem> listItem, DialogProperties properties) {
        this.context = oldv.getContext();
        this.listItem = listItem;
        this.properties = properties;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_file_list_item, parent, false));
    }

    /**
     * Returns the path before its last slash, e.g. "/sdcard/Game/index.html" gives "/sdcard/Game";
     * a path with no slash makes lastIndexOf return -1 and substring throw
     * StringIndexOutOfBoundsException.
     */
    private String getFileDir(String filename) {
        return filename.substring(0, filename.lastIndexOf("/"));
    }

    /**
     * A folder named "www" counts as a game when it holds both "fonts" and "icon", and an ".html"
     * file counts when its containing folder holds both; locations whose lowercased path contains
     * "tool" are rejected before either check.
     */
    private boolean isGame(FileListItem item) {
        String name = item.getFilename().toLowerCase();
        String loc = item.getLocation().toLowerCase();
        if (loc.contains("tool")) {
            return false;
        } else if (loc.contains("mtool")) {
            return false;
        }
        if (name.equals("www")) {
            File fonts = new File(item.getLocation(), "fonts");
            File icon = new File(item.getLocation(), "icon");
            return fonts.exists() && icon.exists();
        } else if (name.endsWith(".html")) {
            // Drops the file name from the location, so "fonts" and "icon" are looked up beside
            // the html file rather than inside it.
            String parent = getFileDir(item.getLocation());
            File fonts = new File(parent, "fonts");
            File icon = new File(parent, "icon");
            return fonts.exists() && icon.exists();
        }
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final FileListItem item = listItem.get(position);
        if (item.isDirectory()) {
            int rid = R.mipmap.ic_type_folder;
            int rco = R.color.colorPrimary;
            // Storage types 0 and 1 select the phone and card icons; any other value is a plain
            // directory that may still be drawn as a game in the accent color.
            if (item.getStorageType() == 0) {
                rid = R.mipmap.phone;
            } else if (item.getStorageType() == 1) {
                rid = R.mipmap.tfcard;
            } else {
                if (isGame(item)) {
                    rid = R.mipmap.ic_btn_game;
                    rco = R.color.colorAccent;
                }
            }
            holder.type_icon.setImageResource(rid);
            // The getColor overload that takes a theme exists only from API 23 (M), so older
            // versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.type_icon.setColorFilter(context.getResources().getColor(rco, context.getTheme()));
            else
                holder.type_icon.setColorFilter(context.getResources().getColor(rco));
            // Directories get no checkbox when selection_type is 0, and files get none when it is
            // 1; every other selection type shows the box for both.
            if (properties.selection_type == 0)
                holder.fmark.setVisibility(View.INVISIBLE);
            else
                holder.fmark.setVisibility(View.VISIBLE);
        } else {
            int rid = R.mipmap.ic_type_file;
            boolean flag = false;
            // In selection_type 0, files ending in ".aop.png" or ".aop" are loaded as images, and
            // html games get the game icon; in selection_type 3, only ".png" files are loaded as
            // images.
            if (properties.selection_type == 0) {
                flag = item.getFilename().endsWith(".aop.png") || item.getFilename().endsWith(".aop");
                if (isGame(item)) {
                    rid = R.mipmap.ic_btn_game;
                }
            } else if (properties.selection_type == 3) {
                flag = item.getFilename().endsWith(".png");
            }
            if (flag) {
                // Glide loads the file path into the icon and shows the plain file icon until the
                // load finishes; the color filter is cleared so a tint left on a reused holder
                // does not color the picture.
                Glide.with(context).load(item.getLocation())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.mipmap.ic_type_file).dontAnimate().into(holder.type_icon);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.type_icon.setColorFilter(null);
                else
                    holder.type_icon.setColorFilter(null);
            } else {
                holder.type_icon.setImageResource(rid);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.type_icon.setColorFilter(context.getResources().getColor(R.color.colorAccent, context.getTheme()));
                else
                    holder.type_icon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            }
            if (properties.selection_type == 1)
                holder.fmark.setVisibility(View.INVISIBLE);
            else
                holder.fmark.setVisibility(View.VISIBLE);
        }
        holder.type_icon.setContentDescription(item.getFilename());

        holder.name.setText(item.getFilename());

        // Both formats follow the device locale and its 12/24-hour setting.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date dt = new Date(item.getTime());
        // Storage roots show their size string, or the "calculating" label while it is empty;
        // other entries show the parent-directory label, a folder's last-edit time, or a file's
        // size followed by its last-edit time.
        switch (item.getStorageType()) {
            case 0:
            case 1:
                String c = item.getStorageSizeStr();
                if (TextUtils.isEmpty(c)) {
                    holder.type.setText(R.string.calculating);
                } else {
                    holder.type.setText(c);
                }
                break;
            default:
                // The parent entry is recognized only at position 0 and by a name starting with
                // the label_parent_dir string.
                if (position == 0 && item.getFilename().startsWith(context.getString(R.string.label_parent_dir))) {
                    holder.type.setText(R.string.label_parent_directory);
                } else if (item.isDirectory()) {
                    holder.type.setText(String.format(context.getString(R.string.last_edit), dateFormat.format(dt), timeFormat.format(dt)));
                } else {
                    String s = "";
                    // Sizes use powers of 1024 and shifts truncate: 3,221,225,472 bytes gives 3072
                    // >> 20 units and "3.00 GB"; 5,300,000 bytes passes 1,048,576 and 5,300,000 >>
                    // 20 = 5 gives "5 MB"; 2048 gives "2 KB"; 500 gives "500 B".
                    if (item.getFileSize() >= (1L << 30)) {
                        s = String.format("%.2f", (item.getFileSize() >> 20) / 1024.0) + " GB, ";
                    } else if (item.getFileSize() >= (1L << 20)) {
                        s = MiscUtils.appendLongString(new StringBuilder(), item.getFileSize() >> 20, " MB, ");
                    } else if (item.getFileSize() >= (1L << 10)) {
                        s = MiscUtils.appendLongString(new StringBuilder(), item.getFileSize() >> 10, " KB, ");
                    } else {
                        s = item.getFileSize() + " B, ";
                    }
                    holder.type.setText(MiscUtils.newBuilder(s)
                            .append(String.format(context.getString(R.string.last_edit), dateFormat.format(dt), timeFormat.format(dt)))
                            .toString());
                }
                break;
        }

        //Checkbox
        if (holder.fmark.getVisibility() == View.VISIBLE) {
            // Hides the box on the parent-directory row, then sets the checked state from
            // MarkedItemList by location, because a recycled holder may still show another item's
            // check.
            if (position == 0 && item.getFilename().startsWith(context.getString(R.string.label_parent_dir))) {
                holder.fmark.setVisibility(View.INVISIBLE);
            }
            if (MarkedItemList.hasItem(item.getLocation())) {
                holder.fmark.setChecked(true);
            } else {
                holder.fmark.setChecked(false);
            }
        }
        // Checking in selection_mode 1 adds the item to the multi-selection. Checking in any other
        // mode unmarks the previously stored row and refreshes it, then records this row and
        // replaces the selection through addSingleFile. Unchecking removes the item by location
        // and resets the stored position to -1 in every mode.
        holder.fmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.fmark.isChecked()) {
                    item.setMarked(true);
                    if (properties.selection_mode == 1)
                        MarkedItemList.addSelectedItem(item);
                    else {
                        if (singleSelectLastPosition > -1) {
                            listItem.get(singleSelectLastPosition).setMarked(false);
                            // Rebinding that row makes its checkbox follow MarkedItemList again.
                            notifyItemChanged(singleSelectLastPosition);
                        }
                        // Takes the holder's current adapter position rather than the captured
                        // one, since rows may have shifted since binding; it is -1 (NO_POSITION)
                        // when the holder has no position.
                        singleSelectLastPosition = holder.getAdapterPosition();
                        MarkedItemList.addSingleFile(item);
                    }
                } else {
                    item.setMarked(false);
                    MarkedItemList.removeSelectedItem(item.getLocation());
                    singleSelectLastPosition = -1;
                }
                notifyItemChecked.notifyCheckBoxIsClicked();
            }
        });

        // Both listeners receive the position captured at bind time, not the holder's current
        // adapter position.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, holder);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                return itemLongClickListener.onItemLongClick(position, holder);
            }
            return false;
        });
        holder.itemView.setSelected(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public FileListItem getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        // Stops the row animation and deselects the name, which ends TextView marquee scrolling,
        // before the default handling decides whether the holder can be recycled.
        holder.itemView.clearAnimation();
        holder.name.setSelected(false);
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Gives the name view to AnimUtils.marqueeAfterDelay with a 2000 ms delay each time the
        // row is attached.
        AnimUtils.marqueeAfterDelay(2000, holder.name);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Ends the animation and the marquee on the name so neither keeps running for a row that
        // is off screen.
        holder.itemView.clearAnimation();
        holder.name.setSelected(false);
        super.onViewDetachedFromWindow(holder);
    }

    public void setNotifyItemCheckedListener(NotifyItemChecked listener) {
        this.notifyItemChecked = listener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemClickListener) {
        this.itemLongClickListener = itemClickListener;
    }

    private boolean onBind;

    /**
     * Looks up the name, detail, icon and checkbox views once per inflated row, so binding never
     * searches the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, type;
        ImageView type_icon;
        CheckBox fmark;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.fname);
            type = view.findViewById(R.id.ftype);
            type_icon = view.findViewById(R.id.image_type);
            fmark = view.findViewById(R.id.file_mark);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FileListRecyclerViewAdapter.ViewHolder holder);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position, FileListRecyclerViewAdapter.ViewHolder holder);
    }

    public int getSingleSelectLastPosition() {
        return singleSelectLastPosition;
    }

    /**
     * Lets the owner reset the stored position when the list is replaced, since an old value would
     * point at a row of the previous list.
     */
    public void setSingleSelectLastPosition(int pos) {
        singleSelectLastPosition = pos;
    }
}
