package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixlerio.app.application.IxleRioApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import support.BoxHolder;
import splash.PermissionHelper2;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startAsksForTheStoragePermissionsFirst() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IxleRioApplication);
        assertNotNull(BoxHolder.boxStore);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(17, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withStorageAccessTheSplashGoesOnToTheMainScreen() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper2.permissions);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash timer waits two seconds before it checks again.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog qqNotice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        qqNotice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
