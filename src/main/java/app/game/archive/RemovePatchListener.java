/*
 * Handles a choice in the patch operations menu. For the first item it opens a confirmation
 * dialog, and that dialog's Remove button goes to RemovePatchListener2 with the same activity and
 * position.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.home.game.local.SetPatchesActivity;
import com.ixlerio.im.R;

public final class RemovePatchListener implements DialogInterface.OnClickListener {
  public final SetPatchesActivity activity;
  public final int position;

  public RemovePatchListener(SetPatchesActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Only menu index 0 is acted on; any other index does nothing here, so each new menu entry
    // needs its own branch.
    if (which == 0) {
      SetPatchesActivity host = activity;
      int position = this.position;
      // This dialog uses the app theme, while the menu that opens it uses the device default
      // dialog theme.
      AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(host.context, R.style.AppTheme));
      builder.setTitle(com.ixlerio.app.R.string.notice_title);
      builder.setMessage(com.ixlerio.app.R.string.remove_patch_msg);
      builder.setPositiveButton(com.ixlerio.app.R.string.remove, new RemovePatchListener2(host, position));
      builder.setNegativeButton(com.ixlerio.app.R.string.cancel, new DismissDialogListener22());
      builder.show();
    }
  }
}
