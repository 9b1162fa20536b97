/*
 * Hides the neutral button of the home fragment's scan dialog once the fragment shows neither a
 * copy in progress nor a UI update. Each run waits one second, then either hides the button or
 * queues a fresh task, so the check repeats until both flags are false.
 */
package app.home.callbacks;

import android.content.DialogInterface;
import android.view.View;
import android.os.Handler;

import com.ixlerio.app.module.home.HomePageFragment;

public final class HomeButtonHideTask implements Runnable {
   public final HomePageFragment homeFragment;

   public HomeButtonHideTask(HomePageFragment homeFragment) {
      this.homeFragment = homeFragment;
   }

   @Override
   public final void run() {
      // 每秒检查一次，文件任务结束后隐藏中性按钮
      (new Handler()).postDelayed(new Runnable() {
         @Override
         public final void run() {
            HomePageFragment fragment = HomeButtonHideTask.this.homeFragment;
            if (!fragment.copyInProgress && !fragment.uiUpdating) {
               // GONE hides it without keeping its layout space.
               fragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
            } else {
               // Re-posting through runOnUiThread means the next task's new Handler is created on
               // the UI thread and so binds to the main looper.
               fragment.requireActivity().runOnUiThread(new HomeButtonHideTask(fragment));
            }

         }
      }, 1000L);
   }
}
