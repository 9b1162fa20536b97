/*
 * Runnable that forwards its captured source and target paths to the activity's addGame with the
 * flag true. ImportGameTask, by contrast, passes a single path twice with false.
 */
package app.game.archive;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class RemoveInvalidGamesTask implements Runnable {
  public final AddLocalGameActivity activity;
  public final String sourcePath;
  public final String targetPath;

  public RemoveInvalidGamesTask(AddLocalGameActivity activity, String sourcePath, String targetPath) {
    this.activity = activity;
    this.sourcePath = sourcePath;
    this.targetPath = targetPath;
  }

  @Override
  public final void run() {
    activity.addGame(sourcePath, targetPath, true);
  }
}
