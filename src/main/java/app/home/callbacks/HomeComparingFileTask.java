/*
 * Shows a status message on the home fragment naming the two files being compared, built from the
 * comparing_file_ab string resource, with the flag set to true.
 */
package app.home.callbacks;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

public final class HomeComparingFileTask implements Runnable {
   public final HomePageFragment homeFragment;
   public final String firstPath;
   public final String secondPath;

   public HomeComparingFileTask(HomePageFragment homeFragment, String firstPath, String secondPath) {
      this.homeFragment = homeFragment;
      this.firstPath = firstPath;
      this.secondPath = secondPath;
   }

   @Override
   public final void run() {
      // Order matters: the first path fills the string's first format slot and the second path
      // fills the next.
      Object[] formatArgs = new Object[]{this.firstPath, this.secondPath};
      HomePageFragment.updateStatusMessage(this.homeFragment, this.homeFragment.getString(R.string.comparing_file_ab, formatArgs), true);
   }
}
