package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;

import com.ixlerio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class GrantQQTest {
    private static final String FOLDER = "primary:Android/data/com.tencent.mobileqq";


    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void folderPickedInThePickerIsKeptAndFoundNextTime() {
        GrantQQActivity activity = Robolectric.buildActivity(GrantQQActivity.class).setup().get();
        press(AlertDialog.BUTTON_POSITIVE);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // The system picker answers with the tree the user chose and the rights it grants.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", FOLDER);
        Intent answer = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        GrantQQActivity again = Robolectric.buildActivity(GrantQQActivity.class).setup().get();
        assertTrue(again.hasPersistedUriPermission(FOLDER));
        assertEquals(again.getString(R.string.permission_granted),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void denyIsRememberedAndThenOfferedForReset() {
        Robolectric.buildActivity(GrantQQActivity.class).setup();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(PrefsUtils.getBoolean("DO_NOT_USE_QQ", false));

        GrantQQActivity again = Robolectric.buildActivity(GrantQQActivity.class).setup().get();
        assertEquals(again.getString(R.string.reset_do_not_use_qq),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
