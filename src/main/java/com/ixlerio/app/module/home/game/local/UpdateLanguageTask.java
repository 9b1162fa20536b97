/*
 * Shows the selected language name in the language view, then turns off the activity's loading
 * state.
 */
package com.ixlerio.app.module.home.game.local;

public final class UpdateLanguageTask implements Runnable {
    public final ActivityUpdater owner;

    public UpdateLanguageTask(final ActivityUpdater parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        // If the view is not bound yet, nothing changes, including the loading state.
        if (owner.activity.tv_language == null) {
            return;
        }

        owner.activity.tv_language.setText(owner.activity.languageNames[owner.activity.languageIndex]);
        AddLocalGameActivity.setLoading(owner.activity, false);
    }
}
