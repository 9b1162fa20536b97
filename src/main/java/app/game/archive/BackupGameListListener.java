/*
 * Saves every stored local game to a JSON file in the app directory when a dialog button is
 * pressed. It then shows a completion dialog that tells the user where the file was written.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.google.gson.Gson;


import java.io.File;

import util.AppContextHolder;
import util.FileUtils2;

public final class BackupGameListListener implements DialogInterface.OnClickListener {
  public final HomeLocalGameFragment fragment;

  public BackupGameListListener(HomeLocalGameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    HomeLocalGameFragment host = fragment;
    // Every stored game, loaded on the tab or not, is written as a single JSON array, the format
    // the list importer reads back.
    String json = new Gson().toJson(host.localGameBox.getAll());
    // The name joins the app name, the fragment's totalCount and currentTimeSeconds. For example,
    // name "App" with count 12 at value 1000 gives "App_local_game_list_12_1000.json".
    String path = new File(FileUtils2.getAppDir(), host.getString(com.ixlerio.app.R.string.app_name) + "_local_game_list_" + host.totalCount + "_" + AppContextHolder.currentTimeSeconds() + ".json").getPath();
    FileUtils2.writeText(path, json);
    // The result dialog is shown only after writeText returns, so the path it reports is the one
    // just written.
    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(host.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
    builder.setTitle(com.ixlerio.app.R.string.complete);
    // The message resource takes the full file path as its only format argument.
    builder.setMessage(host.getString(com.ixlerio.app.R.string.backup_local_game_list_result_msg, path));
    builder.setPositiveButton(com.ixlerio.im.R.string.ok, new DismissDialogListener4());
    builder.show();
  }
}
