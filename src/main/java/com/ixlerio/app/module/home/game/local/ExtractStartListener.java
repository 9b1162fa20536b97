package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.view.View;

import app.game.archive.ImportGameTask;

/**
 * OK of the extraction dialog, shown once extraction has ended: closes the dialog and takes the
 * extracted folder as the game.
 */
public final class ExtractStartListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;
    public final AlertDialog dialog;
    public final String gameDir;

    public ExtractStartListener(AddLocalGameActivity activity, AlertDialog dialog, String gameDir) {
        this.activity = activity;
        this.dialog = dialog;
        this.gameDir = gameDir;
        // The activity closes the same dialog when extraction fails or is stopped.
        activity.extractDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new ImportGameTask(activity, gameDir).run();
    }
}
