package app.setting.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;
import com.ixlerio.app.module.setting.GestureActivity;

import recycler.BaseRecyclerAdapter;

/**
 * A long press on a gesture of GestureActivity's list offers to remove it from the gestures file.
 */
public final class ItemActionListener implements BaseRecyclerAdapter.ItemLongClickListener {
    public final GestureActivity activity;

    public ItemActionListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(final int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog))
                .setMessage(R.string.remove_gesture_msg)
                .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GestureEntity entity = activity.gestures.remove(position);
                        // The list's gestures were read apart from the library, so the one to drop
                        // is found by its id in a fresh read of the file.
                        GestureLibrary library = GestureLibraries.fromFile(activity.getExternalFilesDir(null) + "/gestures");
                        library.load();
                        for (Gesture gesture : library.getGestures(entity.nameIndex)) {
                            if (gesture.getID() == entity.gesture.getID()) {
                                library.removeGesture(entity.nameIndex, gesture);
                            }
                        }
                        library.save();
                        activity.gestureLibrary = library;
                        activity.wrapperAdapter.notifyDataSetChanged();
                        activity.updateFabVisibility();
                    }
                })
                .setNegativeButton(R.string.cancel, new DismissSetListener())
                .show();
    }
}
