package app.setting.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
                        activity.gestureLibrary.removeGesture(entity.nameIndex, entity.gesture);
                        activity.gestureLibrary.save();
                        activity.wrapperAdapter.notifyDataSetChanged();
                        activity.updateFabVisibility();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
