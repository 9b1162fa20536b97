/*
 * Lets the user choose or clear two font files for a local game, a main font and a number font. A
 * chosen font is copied into a "fonts" folder beside the game's save path. initData reads the
 * paths from intent extras. A click on either row sets selectedSlot and then passes through the
 * storage-permission check to pickFontFile, while a long click sets selectedSlot and offers to
 * clear that slot. selectedSlot is the shared state that decides which path and label the picker
 * callback or the removal dialog updates. After each change both font paths are written into
 * AppState together with selectedPosition 12.
 */
package com.ixlerio.app.module.home.game.local;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ixlerio.app.R;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import base.BaseActivity;
import dialog.DialogButtonClick;
import app.util.MiscUtils;
import app.game.archive.SetFontsPermissionsHolder;
import app.state.AppState;
import util.DefaultProfileStore;
import util.FileUtils2;

/**
 * The permission flow for pickFontFile is handled in this class by checkStoragePermissionAndPick
 * and onRequestPermissionsResult, both using request code 12.
 */
@RuntimePermissions
public class SetFontsActivity extends BaseActivity {

  /**
   * Toolbar
   */
  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  /**
   * Assigned by SetFontsActivity_ViewBinding; clicks and long clicks on the two row layouts reach
   * onClick and onLongClick.
   */
  @BindView(R.id.layout_font)
  RelativeLayout layout_font;
  @BindView(R.id.tv_font)
  TextView tv_font;
  @BindView(R.id.layout_font_number)
  RelativeLayout layout_font_number;
  @BindView(R.id.tv_font_number)
  TextView tv_font_number;

  /**
   * Local game type, decides where the file picker opens
   */
  public int gameType = 0;

  /**
   * Start folder of the picker for game type 1; created if it does not exist.
   */
  public String localGamePath;
  /**
   * Its parent folder is the base for the fonts folder and for both relative font paths.
   */
  public String localGameSavePath;

  /**
   * Held relative to the save path's parent, in the form "fonts/<name>.<ext>"; null or empty means
   * no font is set for that slot.
   */
  public String fontMainPath, fontNumberPath;

  /**
   * Equals this once initData has run; used as the context for the picker and the default-path
   * lookup.
   */
  public SetFontsActivity hostActivity;

  private final int FONT_MAIN_SLOT = 0;
  public final int FONT_NUMBER_SLOT = 1;

  /**
   * -1 until a row is tapped; with -1 the picker callback and removal dialog update no slot but
   * still write AppState.
   */
  public int selectedSlot = -1;

  /**
   * Layout resource of this screen
   */
  @Override
  public final int getLayoutId() {
    return R.layout.activity_set_fonts;
  }

  /**
   * Setup toolbar
   */
  @Override
  public final void setupToolbar() {
    mToolbar.setTitle(R.string.game_font);
    setSupportActionBar(mToolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  /**
   * Read intent extras and show the current font names
   */
  @SuppressLint("SetTextI18n")
  @Override
  public final void initData(Bundle savedInstanceState) {
    hostActivity = this;
    // Labels start empty so a missing extra or empty path leaves the row blank.
    tv_font.setText("");
    tv_font_number.setText("");
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Defaults to 0 when absent, which sends pickFontFile to its default branch.
      gameType = extras.getInt("extra_local_game_type", 0);
      localGamePath = extras.getString("extra_local_game_path");
      localGameSavePath = extras.getString("extra_local_game_save_path");
      fontMainPath = extras.getString("extra_local_game_font_main");
      fontNumberPath = extras.getString("extra_local_game_font_number");
      if (!TextUtils.isEmpty(fontMainPath)) tv_font.setText(FileUtils2.getNameWithoutExtension(fontMainPath));
      if (!TextUtils.isEmpty(fontNumberPath)) tv_font_number.setText(FileUtils2.getNameWithoutExtension(fontNumberPath));
    }
  }

  /**
   * Reached only after storage access is held, from checkStoragePermissionAndPick or from a grant
   * in onRequestPermissionsResult; opens a single-file picker rooted at /sdcard.
   */
  @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  public final void pickFontFile() {
    DialogProperties properties = new DialogProperties();
    properties.selection_mode = DialogConfigs.SINGLE_MODE;
    properties.selection_type = DialogConfigs.FILE_SELECT;
    properties.root = new File("/sdcard");
    properties.error_dir = new File("/sdcard");

    String gameSaveDir = FileUtils2.getParentPath(localGameSavePath);
    String currentPath = null;
    // The current font's full path is gameSaveDir, "/" and the stored relative path, so the picker
    // can open in the folder that already holds it.
    if (selectedSlot == FONT_MAIN_SLOT && !TextUtils.isEmpty(fontMainPath)) {
      StringBuilder builder = MiscUtils.newBuilderPair(gameSaveDir,"/");
      builder.append(fontMainPath);
      currentPath = builder.toString();
    } else if (selectedSlot == FONT_NUMBER_SLOT && !TextUtils.isEmpty(fontNumberPath)) {
      StringBuilder builder = MiscUtils.newBuilderPair(gameSaveDir,"/");
      builder.append(fontNumberPath);
      currentPath = builder.toString();
    }
    // Open the picker next to the current font, else at a folder chosen by game type
    if (!TextUtils.isEmpty(currentPath)) {
      currentPath = FileUtils2.getParentPath(currentPath);
      // Rewritten from the /storage/emulated/0/ prefix to /sdcard/ so the start folder uses the
      // same prefix as properties.root.
      currentPath = currentPath.replace("/storage/emulated/0/", "/sdcard/");
      properties.offset = new File(currentPath);
    } else {
      // With no current font: type 1 uses localGamePath, types 2 to 4 use the save path's parent,
      // and other types or empty paths use the default profile path.
      switch (gameType) {
        case 1:
          if (TextUtils.isEmpty(localGamePath)) {
            String defaultPath = DefaultProfileStore.getDefaultPath(hostActivity);
            defaultPath = defaultPath.replace("/storage/emulated/0/", "/sdcard/");
            properties.offset = new File(defaultPath);
          } else {
            if (!FileUtils2.exists(localGamePath)) {
              FileUtils2.mkdirs(localGamePath);
            }
            String defaultPath = localGamePath.replace("/storage/emulated/0/", "/sdcard/");
            properties.offset = new File(defaultPath);
          }
          break;
        case 2:
        case 3:
        case 4:
          if (TextUtils.isEmpty(localGameSavePath)) {
            String defaultPath = DefaultProfileStore.getDefaultPath(hostActivity);
            defaultPath = defaultPath.replace("/storage/emulated/0/", "/sdcard/");
            properties.offset = new File(defaultPath);
          } else {
            String defaultPath = FileUtils2.getParentPath(localGameSavePath);
            defaultPath = defaultPath.replace("/storage/emulated/0/", "/sdcard/");
            properties.offset = new File(defaultPath);
          }
          break;
        default:
          String defaultPath = DefaultProfileStore.getDefaultPath(hostActivity);
          defaultPath = defaultPath.replace("/storage/emulated/0/", "/sdcard/");
          properties.offset = new File(defaultPath);
          break;
      }
    }

    // Only files ending in ttf, otf or woff can be selected.
    properties.extensions = new String[] {"ttf", "otf", "woff"};
    properties.show_hidden_files = false;

    FilePickerDialog dialog = new FilePickerDialog(hostActivity, properties, android.R.style.Theme_DeviceDefault);
    dialog.setTitle(R.string.select_game_font_file);
    dialog.setDialogSelectionListener(new DialogSelectionListener() {
      @Override
      public void onSelectedFilePaths(String[] files) {

        // Copy the chosen font into the "fonts" folder beside the save path
        String gameSaveDir = FileUtils2.getParentPath(localGameSavePath);
        File destDirectory = new File(gameSaveDir, "fonts");
        if (!destDirectory.exists()) {
          destDirectory.mkdirs();
        }

        // The stored path is "fonts/", the base name, "." and the lowercased extension, so a
        // picked Nice.TTF is kept as fonts/Nice.ttf under gameSaveDir.
        StringBuilder builder = new StringBuilder();
        builder.append("fonts").append("/").append(FileUtils2.getNameWithoutExtension(files[0]))
                .append(".").append(FileUtils2.getExtension(files[0]).toLowerCase());

        destDirectory = new File(gameSaveDir, builder.toString());
        // Two sources with the same base name and extension map to the same destination file.
        FileUtils2.copyFile(files[0], destDirectory.getPath());

        if (selectedSlot == FONT_MAIN_SLOT) {
          fontMainPath = builder.toString();
          tv_font.setText(FileUtils2.getNameWithoutExtension(fontMainPath));
        } else if (selectedSlot == FONT_NUMBER_SLOT) {
          fontNumberPath = builder.toString();
          tv_font_number.setText(FileUtils2.getNameWithoutExtension(fontNumberPath));
        }

        // Both slots are published every time, savedPath carrying the main font and savedName the
        // number font, even when only one changed.
        AppState.selectedPosition = 12;
        AppState.savedPath = fontMainPath;
        AppState.savedName = fontNumberPath;
      }
    });
    dialog.show();
  }

  /**
   * Granted: pick at once. Rationale due: show a dialog whose buttons pass codes 12 and 13 to
   * DialogButtonClick with the request. Otherwise: ask the system with code 12, answered in
   * onRequestPermissionsResult.
   */
  public final void checkStoragePermissionAndPick() {
    if (PermissionUtils.hasSelfPermissions(this, SetFontsPermissionsHolder.STORAGE_PERMISSIONS)) {
      pickFontFile();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, SetFontsPermissionsHolder.STORAGE_PERMISSIONS)) {
      SetFontsPermissionsHolder.SetFontsPermissionRequest request = new SetFontsPermissionsHolder.SetFontsPermissionRequest(this);
      new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
              .setMessage(R.string.permission_storage_rationale_3)
              .setPositiveButton(R.string.allow, new DialogButtonClick(request, 12))
              .setNegativeButton(R.string.deny, new DialogButtonClick(request, 13)).show();
    } else {
      ActivityCompat.requestPermissions(this, SetFontsPermissionsHolder.STORAGE_PERMISSIONS,12);
    }
  }

  /**
   * OK clears only the slot in selectedSlot and leaves the copied file in the fonts folder; Cancel
   * changes nothing.
   */
  public final void showRemoveFontDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
    builder.setTitle(R.string.notice_title);
    builder.setMessage(getString(R.string.remove_font_path_intro, getString(R.string.app_name)));
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        if (selectedSlot == FONT_MAIN_SLOT) {
          fontMainPath = null;
          tv_font.setText("");
        } else if (selectedSlot == FONT_NUMBER_SLOT) {
          fontNumberPath = null;
          tv_font_number.setText("");
        }
        AppState.selectedPosition = 12;
        AppState.savedPath = fontMainPath;
        AppState.savedName = fontNumberPath;
      }
    });
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  @OnClick({R.id.layout_font, R.id.layout_font_number})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_font:
        // The slot is set before the permission check because the picker callback may run later,
        // after an asynchronous grant, and reads it then.
        selectedSlot = FONT_MAIN_SLOT;
        checkStoragePermissionAndPick();
        break;
      case R.id.layout_font_number:
        selectedSlot = FONT_NUMBER_SLOT;
        checkStoragePermissionAndPick();
        break;
    }
  }

  @OnLongClick({R.id.layout_font, R.id.layout_font_number})
  public void onLongClick(View v) {
    switch (v.getId()) {
      case R.id.layout_font:
        selectedSlot = FONT_MAIN_SLOT;
        showRemoveFontDialog();
        break;
      case R.id.layout_font_number:
        selectedSlot = FONT_NUMBER_SLOT;
        showRemoveFontDialog();
        break;
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow acts as back.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 12:
        // Any result other than a full grant shows a toast instead of the picker.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          pickFontFile();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // a different message is shown.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(this, SetFontsPermissionsHolder.STORAGE_PERMISSIONS)) {
            Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
          }
        }
        break;
    }
  }
}
