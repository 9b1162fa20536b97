/*
 * Starts an archive extraction once the user confirms it. It resets the activity's extraction
 * counters and flags, and builds a progress dialog that can't be cancelled, keeping its views on
 * the activity. It then attaches listeners to the dialog's three buttons and runs
 * ArchiveExtractTask on a new thread. The activity is the shared state: the task and every button
 * listener read and write the counters, flags, views and detail list set up here. So the reset and
 * view wiring must finish before the thread starts.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import app.entity.extract.ExtractDetailEntity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

import adapter.ProgressAdapter;

/** 解压选择"确定"后启动解压任务。 */
public final class ExtractConfirmListener implements DialogInterface.OnClickListener {

    /**
     * The activity that every listener and the task created in onClick receive, so they all see
     * the same progress views and flags.
     */
    public final AddLocalGameActivity activity;
    public final CheckBox             checkBox;
    public final EditText             editText;
    /**
     * flag, savePath, title, folder, extra and keepScreenOn are only forwarded; savePath goes to
     * both the positive button's ExtractStartListener and the task.
     */
    public final boolean  flag;
    public final String   savePath;
    public final String   title;
    public final String   folder;
    public final String   extra;
    public final boolean  keepScreenOn;

    /**
     * The parameters map to fields by position: dir becomes savePath, prefix becomes folder,
     * suffix becomes extra and keep becomes keepScreenOn.
     */
    public ExtractConfirmListener(AddLocalGameActivity activity, CheckBox cb, EditText et,
            boolean flag, String dir, String title, String prefix, String suffix, boolean keep) {
        this.activity     = activity;
        this.checkBox     = cb;
        this.editText     = et;
        this.flag         = flag;
        this.savePath     = dir;
        this.title        = title;
        this.folder       = prefix;
        this.extra        = suffix;
        this.keepScreenOn = keep;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = null;
        // The edit field's text is passed to the task only while the checkbox is unchecked; a
        // checked box passes null.
        if (!checkBox.isChecked()) str = editText.getText().toString();
        final boolean z   = flag;
        final String  dir = savePath;
        final String  t   = title;
        final String  pre = folder;
        final String  suf = extra;
        final boolean scr = keepScreenOn;
        AddLocalGameActivity a = activity;
        a.showLoading(a.getString(R.string.unzipping), true);
        // The totals start at 1, not 0, so a ratio of extracted to total stays defined (0/1 = 0)
        // until the real totals are set.
        a.extractedFileCount = 0; a.totalFileCount = 1;
        a.extractedBytes = 0L; a.totalBytes = 1L;
        // Clearing every state flag stops a previous run's cancelled, completed or failed result
        // from leaking into this one.
        a.extractCancelled = false; a.extractCompleted = false;
        a.extractFailed = false; a.extractError = false;
        a.extracting = true;
        ArrayList<ExtractDetailEntity> arrayList = a.extractDetails;
        // The old list is emptied in place, so anything still holding it sees no entries; a fresh
        // list replaces it further down.
        if (arrayList != null) arrayList.clear();

        View inflate = ((LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.progress_dialog_extract, null);
        a.progressTitle   = (TextView) inflate.findViewById(R.id.progressTitle);
        a.progressPercent = (TextView) inflate.findViewById(R.id.progressPercent);
        a.fileCountLayout = (RelativeLayout) inflate.findViewById(R.id.progress_rl_file_count);
        a.progressCount   = (TextView) inflate.findViewById(R.id.progressCount);
        // The total-count view is not stored on the activity; only the task gets it, as a
        // constructor argument.
        TextView textView = (TextView) inflate.findViewById(R.id.progressTotal);
        a.fileSizeLayout = (RelativeLayout) inflate.findViewById(R.id.progress_rl_file_size);
        a.progressByte = (TextView) inflate.findViewById(R.id.progressByte);
        a.progressTotalByte = (TextView) inflate.findViewById(R.id.progressTotalByte);
        a.progressResult  = (TextView) inflate.findViewById(R.id.progressResult);
        a.progressResult2 = (TextView) inflate.findViewById(R.id.progressResult2);
        a.progressTimer   = (TextView) inflate.findViewById(R.id.progressTimer);
        a.resultRecyclerView = (RecyclerView) inflate.findViewById(R.id.progressResultRecyclerView);
        a.progressBar     = (LinearProgressIndicator) inflate.findViewById(R.id.progressBar);

        a.keepScreenOnView = (ImageView) inflate.findViewById(R.id.keepScreenOn);
        a.keepScreenOnView.setOnClickListener(new KeepScreenOnClickListener(a));

        // The count and byte views start from the values just reset, so they show 0 of 1 until the
        // task updates them.
        a.progressPercent.setText("0"); a.progressCount.setText("" + a.extractedFileCount);
        textView.setText("" + a.totalFileCount);
        a.progressByte.setText("" + a.extractedBytes); a.progressTotalByte.setText("" + a.totalBytes);
        a.progressBar.setProgress(0); a.progressTimer.setText("");
        a.progressResult.setText(""); a.progressResult2.setText("");
        a.keepScreenOnView.setVisibility(View.VISIBLE);
        a.keepScreenOnView.setImageDrawable(AppCompatResources.getDrawable(a.context, R.drawable.icon_sun));
        // The keep-screen-on flag is added here no matter what keepScreenOn holds, and the sun
        // icon is set to match; the icon's listener switches it later.
        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        a.resultRecyclerView.setVisibility(View.GONE);
        // The file-count and file-size rows and the result list start hidden.
        a.fileCountLayout.setVisibility(View.GONE); a.fileSizeLayout.setVisibility(View.GONE);
        a.extractDetails = new ArrayList<>();
        a.detailAdapter = new ProgressAdapter(a.resultRecyclerView, a.extractDetails);
        a.resultRecyclerView.setAdapter(a.detailAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(a.context, android.R.style.Theme_DeviceDefault_DayNight));
        // The back key and taps outside can't dismiss the dialog, so only the button listeners can
        // end it.
        builder.setCancelable(false); builder.setView(inflate);
        // The builder gets null listeners, and the real ones are set on the buttons after show().
        // Listeners set on the button views replace the dialog's own click handling, which would
        // otherwise dismiss the dialog on every press.
        builder.setPositiveButton(com.ixlerio.im.R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setNeutralButton(R.string.show_details, null);
        // getButton only returns the buttons after show(), so this order is required.
        final AlertDialog show = builder.create(); show.show();
        // -1, -2 and -3 are AlertDialog's positive, negative and neutral button ids; INVISIBLE
        // hides OK but keeps its space in the button bar.
        a.positiveButton = show.getButton(-1); a.positiveButton.setVisibility(View.INVISIBLE);
        a.positiveButton.setOnClickListener(new com.ixlerio.app.module.home.game.local.ExtractStartListener(a, show, dir));
        a.negativeButton = show.getButton(-2); a.negativeButton.setVisibility(View.VISIBLE); a.negativeButton.setOnClickListener(new StopExtractionListener(a));
        a.neutralButton = show.getButton(-3); a.neutralButton.setVisibility(View.VISIBLE);
        a.refreshDetailsButton();
        a.neutralButton.setOnClickListener(new ToggleModeListener(a));
        // The task runs off the main thread with the dialog and the total view. Its updates to
        // those views must be posted back to the main thread. The typed password opens the
        // archive; the one the dialog was opened with is the fallback.
        new Thread(new com.ixlerio.app.module.home.game.local.ArchiveExtractTask(a, dir, z, suf, str, t,
                textView, pre, scr, show)).start();
    }
}
