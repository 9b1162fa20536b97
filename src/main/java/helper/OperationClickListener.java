package helper;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.node.HomeNodeFragment;
import com.ixlerio.app.module.home.node.NodeDeleteConfirmListener;

/**
 * The choice in a node's operation menu (R.array.node_operation): its one entry removes the node
 * after a confirmation.
 */
public final class OperationClickListener implements DialogInterface.OnClickListener {
    public final HomeNodeFragment fragment;
    public final int position;

    public OperationClickListener(HomeNodeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            new AlertDialog.Builder(fragment.getContext())
                    .setMessage(R.string.node_delete_confirm)
                    .setPositiveButton(R.string.ok, new NodeDeleteConfirmListener(fragment, position))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
}
