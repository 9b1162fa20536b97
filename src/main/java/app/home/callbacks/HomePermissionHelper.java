/*
 * Holds the four runtime permissions the home fragment asks for, and a PermissionsDispatcher
 * request object that either asks for them or reports a refusal.
 */
package app.home.callbacks;

import android.widget.Toast;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class HomePermissionHelper {
   public static final String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.VIBRATE"};

   public static final class HomePermissionRequest implements PermissionRequest {
      /**
       * A weak reference does not keep the fragment alive; once the fragment is collected, cancel
       * and proceed return without doing anything.
       */
      public final WeakReference<HomePageFragment> fragmentRef;

      public HomePermissionRequest(HomePageFragment fragment) {
         this.fragmentRef = new WeakReference<>(fragment);
      }

      @Override
      public final void cancel() {
         HomePageFragment fragment = (HomePageFragment) this.fragmentRef.get();
         if (fragment == null) {
            return;
         }

         // Duration 0 is Toast.LENGTH_SHORT, and the same storage-denied text is shown for all
         // four permissions.
         Toast.makeText(fragment.getActivity(), R.string.permission_storage_denied, 0).show();
      }

      @Override
      public final void proceed() {
         HomePageFragment fragment = (HomePageFragment) this.fragmentRef.get();
         if (fragment == null) {
            return;
         }

         // The answer reaches the fragment's onRequestPermissionsResult under request code 8, and
         // that is the number its handler matches on.
         fragment.requestPermissions(permissions, 8);
      }
   }
}
