/*
 * Handles a dialog button press by checking storage permission and then opening a file picker
 * limited to JSON files. The picked file goes to LocalGameListImporter for import. Without
 * permission, it either shows a rationale dialog or asks the system directly with request code 7.
 * In both of those cases it returns without opening the picker.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import java.io.File;

import dialog.DialogButtonClick;
import permissions.dispatcher.PermissionUtils;
import util.FileUtils2;

public final class PickGameListListener implements DialogInterface.OnClickListener {
  public final HomeLocalGameFragment fragment;

  public PickGameListListener(HomeLocalGameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    HomeLocalGameFragment host = fragment;
    if (!PermissionUtils.hasSelfPermissions(host.requireActivity(), StoragePermissionsHolder.STORAGE_PERMISSIONS)) {
      // A rationale dialog is shown only when the platform says one is due; otherwise the
      // permission is requested at once.
      if (PermissionUtils.shouldShowRequestPermissionRationale(host, StoragePermissionsHolder.STORAGE_PERMISSIONS)) {
        StoragePermissionsHolder.StorageFragmentPermissionRequest storageRequest = new StoragePermissionsHolder.StorageFragmentPermissionRequest(host);
        // The allow and deny buttons share one request object and differ only by the codes 10 and
        // 11 handed to DialogButtonClick.
        new AlertDialog.Builder(new ContextThemeWrapper(host.getContext(), android.R.style.Theme_DeviceDefault_Dialog))
            .setMessage(R.string.permission_storage_rationale_3)
            .setPositiveButton(R.string.allow, new DialogButtonClick(storageRequest, 10))
            .setNegativeButton(R.string.deny, new DialogButtonClick(storageRequest, 11))
            .show();
        return;
      }
      // Request code 7 identifies this request when the permission result comes back to the
      // fragment.
      host.requestPermissions(StoragePermissionsHolder.STORAGE_PERMISSIONS, 7);
      return;
    }
    DialogProperties properties = new DialogProperties();
    properties.selection_mode = 0;
    properties.selection_type = 0;
    properties.root = new File("/sdcard");
    properties.error_dir = new File("/sdcard");
    // The app directory is rewritten from its /storage/emulated/0/ form to the /sdcard/ prefix
    // used for root and error_dir. For example, /storage/emulated/0/App becomes /sdcard/App.
    properties.offset = new File(FileUtils2.getAppDir().getPath().replace("/storage/emulated/0/", "/sdcard/"));
    // Restricting the picker to json matches the extension the backup listener gives its files.
    properties.extensions = new String[] {"json"};
    properties.show_hidden_files = false;
    FilePickerDialog picker = new FilePickerDialog(host.getContext(), properties, android.R.style.Theme_DeviceDefault);
    picker.setTitle(R.string.select_game_list_file);
    // The importer is given the fragment, so the merge and its result dialog act on this same
    // fragment.
    picker.setDialogSelectionListener(new LocalGameListImporter(host));
    picker.show();
  }
}
