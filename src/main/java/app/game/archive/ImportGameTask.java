/*
 * Runnable that hands one game path to the activity's addGame, passing that same path as both path
 * arguments and false as the flag.
 */
package app.game.archive;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ImportGameTask implements Runnable {
  public final AddLocalGameActivity activity;
  public final String gamePath;

  public ImportGameTask(AddLocalGameActivity activity, String gamePath) {
    this.activity = activity;
    this.gamePath = gamePath;
  }

  @Override
  public final void run() {
    AddLocalGameActivity host = activity;
    String gamePath = this.gamePath;
    host.addGame(gamePath, gamePath, false);
  }
}
