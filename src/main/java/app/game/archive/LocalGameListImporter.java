/*
 * Reads a JSON array file chosen in a file picker and turns it into LocalGameEntity records,
 * storing those not already in the fragment's localGameBox. All entries are first parsed into a
 * temporary list, which is then compared with the stored games and merged. A summary dialog
 * reports the added, existing and total counts. If the text does not parse as a JSON array, the
 * exception is only logged, and the merge still runs on an empty list, so every count is zero.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.developer.filepicker.controller.DialogSelectionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.FileUtils2;

/** Callback from the file picker: parses a user JSON game-list file and imports any entries not already present. */
public final class LocalGameListImporter implements DialogSelectionListener {
  public final HomeLocalGameFragment fragment;

  public LocalGameListImporter(HomeLocalGameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSelectedFilePaths(String[] files) {
    // Only the first selected path is read; any further paths are ignored.
    String path = files[0];
    HomeLocalGameFragment host = fragment;
    ArrayList list = new ArrayList();
    String json = FileUtils2.readText(path);
    try {
      // Only this constructor can throw here, because the opt accessors below return defaults
      // instead of throwing. So a bad file jumps to the catch with the list still empty.
      JSONArray array = new JSONArray(json);
      int size = array.length();
      for (int i = 0; i < size; i++) {
        // Elements that are not JSON objects give null and are skipped, so they count toward none
        // of the totals.
        JSONObject object = array.optJSONObject(i);
        if (object != null) {
          String[] languageKeys = new String[0];
          // If a language array is absent, the entity gets an empty array. Non-string elements are
          // stored as their string form through optString.
          JSONArray keyArray = object.optJSONArray("gameLanguageKeyArray");
          if (keyArray != null) {
            languageKeys = new String[keyArray.length()];
            for (int j = 0; j < languageKeys.length; j++) {
              languageKeys[j] = keyArray.optString(j);
            }
          }
          String[] languageValues = new String[0];
          JSONArray valueArray = object.optJSONArray("gameLanguageValueArray");
          if (valueArray != null) {
            languageValues = new String[valueArray.length()];
            for (int j = 0; j < languageValues.length; j++) {
              languageValues[j] = valueArray.optString(j);
            }
          }
          // Missing keys take the opt defaults: 0 for ints, false for booleans and an empty string
          // for strings. The first constructor argument is always 0 for imported entries.
          list.add(
            new LocalGameEntity(
              0L,
              object.optInt("ixlerioJsonFileVersion"),
              object.optInt("gameType"),
              object.optString("gameName"),
              object.optString("gameOriginName"),
              object.optString("gameVersion"),
              object.optString("gamePath"),
              object.optString("gameSavePath"),
              object.optString("gameIcon"),
              object.optString("gameCover"),
              object.optInt("timestamp"),
              object.optInt("gameLanguage"),
              languageKeys,
              languageValues,
              object.optInt("gameEngine"),
              object.optString("gameEngineVersionName"),
              object.optInt("gameRenderer"),
              object.optInt("gameOrientation"),
              object.optBoolean("tolerance"),
              object.optBoolean("gameNWjsOn"),
              object.optBoolean("gameDownscaleLargeTexturesOn"),
              object.optBoolean("gameFixTilemapOrderOn"),
              object.optBoolean("gameOverride_isNwjsOn"),
              object.optBoolean("gameOverride_isAndroidChromeOn"),
              object.optBoolean("gameOverride_isMobileDeviceOn"),
              object.optBoolean("gameOverride_isLocalModeOn"),
              object.optBoolean("gameOverride_isPlaytestOn"),
              object.optBoolean("disableCheat"),
              object.optBoolean("disableSave"),
              object.optBoolean("disableTerminal"),
              object.optBoolean("disablePlaytest"),
              object.optBoolean("disableExternalAssets"),
              object.optBoolean("disablePatch"),
              object.optBoolean("restored"),
              object.optString("gameAuthor"),
              object.optString("gameSocial"),
              object.optString("gameOriginalLanguage"),
              object.optString("gameFontMain"),
              object.optString("gameFontNumber"),
              object.optString("gameDependApp"),
              object.optString("gameDependWebview"),
              object.optString("gamePatches"),
              object.optBoolean("dynamicInjection"),
              object.optBoolean("handleSvActors"),
              object.optString("inputControls")
            )
          );
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // total counts only the entries that parsed as objects, so for any file it equals
    // existingCount plus addedCount.
    int total = list.size();
    int existingCount = 0;
    int addedCount = 0;
    // Entries are matched against every stored game using the entity's equals. For example, 5
    // parsed entries with 2 already present give added 3, existing 2, total 5.
    java.util.List<LocalGameEntity> stored = host.localGameBox.getAll();
    // The parsed list is walked from its end back to its start, so new entries are put in the
    // reverse of their file order.
    for (int i = total - 1; i >= 0; i--) {
      LocalGameEntity entity = (LocalGameEntity) list.get(i);
      if (stored.contains(entity)) {
        existingCount++;
      } else {
        // Only entries that are actually added are marked restored; matches that already exist are
        // left as stored.
        entity.setRestored(true);
        host.localGameBox.put(entity);
        addedCount++;
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(host.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
    builder.setTitle(R.string.complete);
    // The format arguments, in order, are the path, the added count, the existing count and the
    // total.
    builder.setMessage(host.getString(R.string.restore_local_game_list_result_msg, path, addedCount, existingCount, total));
    builder.setPositiveButton(com.ixlerio.im.R.string.ok, new ClearLocalGamesListener(host));
    builder.show();
  }
}
