/*
 * Clears the home fragment's status line by passing a null message and a false flag to
 * updateStatusMessage.
 */
package app.home.callbacks;

import com.ixlerio.app.module.home.HomePageFragment;

public final class HomeClearStatusTask implements Runnable {
   public final HomePageFragment fragment;

   public HomeClearStatusTask(HomePageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      HomePageFragment.updateStatusMessage(this.fragment, null, false);
   }
}
