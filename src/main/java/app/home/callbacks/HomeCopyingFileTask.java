/*
 * Shows a status message on the home fragment naming the source and target of a copy, built from
 * the copying_file_ab string resource, with the flag set to true.
 */
package app.home.callbacks;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

public final class HomeCopyingFileTask implements Runnable {
   public final HomePageFragment homeFragment;
   public final String sourcePath;
   public final String targetPath;

   public HomeCopyingFileTask(HomePageFragment homeFragment, String sourcePath, String targetPath) {
      this.homeFragment = homeFragment;
      this.sourcePath = sourcePath;
      this.targetPath = targetPath;
   }

   @Override
   public final void run() {
      // The source path fills the first format slot and the target path the second, so swapping
      // them swaps the names shown.
      Object[] formatArgs = new Object[]{this.sourcePath, this.targetPath};
      HomePageFragment.updateStatusMessage(this.homeFragment, this.homeFragment.getString(R.string.copying_file_ab, formatArgs), true);
   }
}
