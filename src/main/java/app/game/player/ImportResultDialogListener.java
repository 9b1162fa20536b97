package app.game.player;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.R;

import util.ToastUtils;

public final class ImportResultDialogListener implements DialogInterface.OnClickListener {
    public final ImportResultRunnable parent;
    public final boolean imported;

    public ImportResultDialogListener(ImportResultRunnable parent, boolean imported) {
        this.parent = parent;
        this.imported = imported;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading overlay is hidden whether or not anything was imported.
        dialog.dismiss();
        parent.activity.loadingView.setVisibility(View.GONE);
        if (imported) {
            // On success the next-to-last slot is selected, e.g. index 3 when listB has five
            // slots.
            parent.activity.currentSaveIndex = parent.activity.saveSlots.size() - 2;
            parent.activity.profileAdapter.selectedPosition = parent.activity.currentSaveIndex;
            ToastUtils.show(R.string.imported_successfully);
            parent.activity.profileAdapter.notifyDataSetChanged();
            parent.activity.recyclerView.smoothScrollToPosition(parent.activity.currentSaveIndex);
        }
    }
}
