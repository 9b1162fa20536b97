package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sf.sevenzipjbinding.ExtractAskMode;
import net.sf.sevenzipjbinding.SevenZipException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.game.archive.ArchiveTypeDetector;

/** Adding a game from an archive: type detection, extraction with its dialog, stopping. */
@RunWith(RobolectricTestRunner.class)
public class AddLocalGameArchiveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @org.junit.Before
    public void grantStorage() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private File zip(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<title>Zipped Quest</title>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("js/rpg_core.js"));
            out.write("Utils.RPGMAKER_VERSION = \"1.6.1\";".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void addFromZip_extractsIntoAFolderBesideIt_andReadsTheGame() throws Exception {
        File archive = zip("quest.zip");
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        activity.findViewById(R.id.layout_archive).performClick();
        ((FilePickerDialog) ShadowDialog.getLatestDialog()).select(archive);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        idleUntil(() -> activity.extractCompleted);
        assertEquals(2, activity.extractedFileCount);
        assertEquals("2", activity.progressCount.getText().toString());
        File out = new File(tmp.getRoot(), "quest");
        assertTrue(new File(out, "js/rpg_core.js").isFile());
        assertTrue(archive.exists());

        activity.positiveButton.performClick();
        idleUntil(() -> !activity.loading);
        assertEquals(out.getPath(), activity.gamePath);
        assertEquals("RPG Maker MV 1.6.1", ((TextView) activity.findViewById(R.id.tv_engine)).getText().toString());
        assertEquals("Zipped Quest", ((TextView) activity.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void brokenArchive_showsTheFailure_andCloseEndsIt() throws Exception {
        File broken = new File(tmp.getRoot(), "broken.zip");
        java.nio.file.Files.write(broken.toPath(), new byte[] {80, 75, 3, 4, 1, 2, 3, 4, 5, 6, 7, 8});
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        new ArchiveTypeDetector(activity, broken.getPath()).run();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
        start.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();

        idleUntil(() -> "Close".contentEquals(activity.negativeButton.getText()) || activity.extractCompleted);
        assertFalse(activity.extractCompleted);
        activity.negativeButton.performClick();
        assertFalse(progress.isShowing());
        assertFalse(activity.loading);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void stoppedExtraction_abortsAtTheNextItem() throws Exception {
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        AddLocalGameActivity.ArchiveExtractCallback callback =
                activity.new ArchiveExtractCallback(tmp.getRoot().getPath(), null, null, "");
        new app.game.archive.ImportConfirmListener(activity).onClick(null, 0);
        try {
            callback.getStream(0, ExtractAskMode.EXTRACT);
            throw new AssertionError("extraction went on");
        } catch (SevenZipException e) {
            assertEquals("abort", e.getSevenZipExceptionMessage());
        }
    }

    @Test
    public void extractDialog_noPasswordLocksTheField_andTheNotebookOpens() throws Exception {
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        new ArchiveTypeDetector(activity, zip("locked.zip").getPath()).run();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View notebook = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.layout_password_notebook);
        android.view.ViewGroup form = (android.view.ViewGroup) notebook.getParent();
        android.widget.CheckBox noPassword = (android.widget.CheckBox) form.getChildAt(0);
        assertTrue(noPassword.isChecked());
        assertFalse(form.getChildAt(1).isEnabled());
        noPassword.performClick();
        assertTrue(form.getChildAt(1).isEnabled());

        notebook.performClick();
        assertEquals("com.ixlerio.app.module.setting.PasswordNotebookSettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rarPartTwo_startsFromPartOne() throws Exception {
        File first = tmp.newFile("game.part1.rar");
        java.nio.file.Files.write(first.toPath(), new byte[] {82, 97, 114, 33, 26, 7, 0});
        File second = tmp.newFile("game.part2.rar");
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        new ArchiveTypeDetector(activity, second.getPath()).run();
        shadowOf(Looper.getMainLooper()).idle();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals(activity.getString(R.string.extract_a_to_b, first.getPath(), new File(tmp.getRoot(), "game").getPath()), message);
    }

    @Test
    public void zipWithAVersionInItsName_isNotTakenForAVolume() throws Exception {
        File archive = zip("quest.1.100.zip");
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        new ArchiveTypeDetector(activity, archive.getPath()).run();
        shadowOf(Looper.getMainLooper()).idle();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals(activity.getString(R.string.extract_a_to_b, archive.getPath(), new File(tmp.getRoot(), "quest.1.100").getPath()), message);
    }

    @Test
    public void laterVolume_pointsAtAMissingFirstVolume() throws Exception {
        File third = tmp.newFile("game.7z.003");
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        new ArchiveTypeDetector(activity, third.getPath()).run();
        shadowOf(Looper.getMainLooper()).idle();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains(new File(tmp.getRoot(), "game.7z.001").getPath()));
        assertFalse(activity.extracting);
    }
}
