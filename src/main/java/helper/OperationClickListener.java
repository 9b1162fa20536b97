package helper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.home.node.AddNodeActivity;
import com.ixlerio.app.module.home.node.HomeNodeFragment;
import com.ixlerio.app.module.home.node.NodeDeleteConfirmListener;

/**
 * A choice from a node's operation menu (R.array.node_operation): 0 edits the node, 1 asks before
 * deleting it.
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
        HomeNodeFragment f = fragment;
        NodeMetaEntity node = f.nodeList.get(position);
        if (which == 0) {
            AddNodeActivity.start(f.requireActivity(), node, node.getRootUrl());
        } else if (which == 1) {
            new AlertDialog.Builder(new ContextThemeWrapper(f.getContext(), android.R.style.Theme_DeviceDefault_DayNight))
                    .setTitle(R.string.delete_node)
                    .setMessage(f.getString(R.string.delete_node_confirm, node.getName()))
                    .setPositiveButton(R.string.ok, new NodeDeleteConfirmListener(f, position))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
}
