package app.game.player;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import util.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the JSON reply from one import script call. It writes a status text into results[index]
 * and sets importedFlags[0] on the first success.
 */
public final class SaveImportCallback implements ValueCallback<String> {
    public final GamePlayerWebViewActivity activity;
    public final String[] results;
    public final int index;
    public final String savePath;
    public final boolean[] importedFlags;

    public SaveImportCallback(GamePlayerWebViewActivity activity, String[] results, int index, String savePath, boolean[] importedFlags) {
        this.activity = activity;
        this.results = results;
        this.index = index;
        this.savePath = savePath;
        this.importedFlags = importedFlags;
    }

    @Override
    public void onReceiveValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                int type = json.optInt("import_save_from_file");
                // A missing or zero type means the reply carries no import result, so
                // results[index] is left as it was.
                if (type == 0) return;
                if (type == 2) { //failed
                    results[index] = activity.getString(R.string.caught_error, json.optString("data"));
                } else if (type == 1) { //succeeded
                    String data = json.optString("data");
                    if (!TextUtils.isEmpty(data)) {
                        // The save goes into the last slot of listB, or into slot 0 when listB is
                        // empty.
                        int realIndex = activity.saveSlots.size() - 1;
                        if (realIndex < 0) realIndex = 0;
                        // A name like file0.rpgsave strips down to "0" and is labelled as the
                        // autosave.
                        boolean isAuto = FileUtils2.getFileName(savePath).replace(".ixlerio.json", "").replace(".rmmzsave", "").replace(".rpgsave", "").replace("file", "").replace("SotS", "").equals("0");
                        // This local results shadows the field: [0] means imported, [1] means
                        // skipped as identical.
                        boolean[] results = activity.importSave(data, isAuto ? activity.getString(R.string.imported_save_from_file, savePath, " ", activity.getString(R.string.imported_save_from_autosaved)) : activity.getString(R.string.imported_save_from_file, savePath, "", ""), realIndex, true);
                        //success
                        if (!importedFlags[0] && results[0]) importedFlags[0] = true;
                        if (results[0]) {
                            activity.currentSaveIndex = realIndex;
                            this.results[index] = activity.getString(R.string.succeeded);
                        }
                        //skip
                        else if (results[1]) {
                            this.results[index] = activity.getString(R.string.skipped_same);
                        } else this.results[index] = activity.getString(R.string.failed);
                    }
                }
            } catch (JSONException e) {
                // On any parse or import error, results[index] keeps its earlier value.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
