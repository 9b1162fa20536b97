/*
 * Shows a status message naming the file being removed, built from the removing_file_a string
 * resource, and passes true as the flag to updateStatusMessage.
 */
package app.home.callbacks;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

public final class HomeRemovingFileTask implements Runnable {
   public final HomePageFragment homeFragment;
   public final String filePath;

   public HomeRemovingFileTask(HomePageFragment homeFragment, String filePath) {
      this.homeFragment = homeFragment;
      this.filePath = filePath;
   }

   @Override
   public final void run() {
      Object[] formatArgs = new Object[]{this.filePath};
      HomePageFragment.updateStatusMessage(this.homeFragment, this.homeFragment.getString(R.string.removing_file_a, formatArgs), true);
   }
}
