package app.game.archive;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import util.FileUtils2;
import util.ToastUtils;

/**
 * Writes the game's settings as JSON to ixlerio.json in its folder, the file the add-game screen
 * reads back.
 */
public final class ExportJsonListener implements DialogInterface.OnClickListener {
    public final LocalGameEntity game;
    public final HomeLocalGameFragment fragment;
    public final String jsonPath;

    public ExportJsonListener(LocalGameEntity game, HomeLocalGameFragment fragment, String jsonPath) {
        this.game = game;
        this.fragment = fragment;
        this.jsonPath = jsonPath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (FileUtils2.writeText(jsonPath, new Gson().toJson(game)) != null) {
            ToastUtils.show(fragment.getString(R.string.export_ixlerio_json_success, jsonPath));
        } else {
            ToastUtils.show(R.string.export_ixlerio_json_fail);
        }
    }
}
