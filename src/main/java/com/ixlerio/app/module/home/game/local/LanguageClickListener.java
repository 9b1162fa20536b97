/*
 * Records the language picked from a list dialog, updates its label, applies it through
 * AddLocalGameActivity.applyLanguage, and then closes the dialog.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public final class LanguageClickListener implements DialogInterface.OnClickListener {
	public final AddLocalGameActivity activity;
    
	public LanguageClickListener(AddLocalGameActivity activity)
	{
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
	public void onClick(DialogInterface dialog, int which) {
        AddLocalGameActivity activity = this.activity;
        // Choosing the language that is already selected skips the update and the applyLanguage
        // call; the dialog closes either way.
        if (activity.languageIndex != which) {
            activity.languageIndex = which;
            String language = activity.languages[which];
            activity.tv_language.setText(language);// 更新UI
            AddLocalGameActivity.applyLanguage(activity, language);
        }
		dialog.dismiss();
    }
}
