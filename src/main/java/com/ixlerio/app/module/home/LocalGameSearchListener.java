/*
 * Runs the local-game search flow from a search view: submitting a query opens a non-cancelable
 * dialog and starts a MediaStore query for names ending in .aop.png or .aop on a background
 * thread. The dialog then offers a deep scan, which can copy matching files out of a persisted
 * document tree into the app folder before querying again. The nested runnables and listeners
 * share state only through fields of the HomePageFragment, such as scanResults, scanState,
 * stopRequested and scanFinished; worker threads write these fields and the UI thread reads them.
 * Each worker ends by posting, in order, one task that fills scanResults and one that updates the
 * dialog's buttons, list and scroll position. The dialog must be shown before its buttons are
 * fetched, and the first scan must set stateReady before the deep-scan button will start anything.
 */
package com.ixlerio.app.module.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.home.callbacks.HomeButtonHideTask;
import app.home.callbacks.HomeClearStatusTask;
import app.home.callbacks.HomeComparingFileTask;
import app.home.callbacks.HomeCopyingFileTask;
import app.home.callbacks.HomeRemovingFileTask;
import adapter.LocalGameScanAdapter;
import recycler.BaseRecyclerAdapter;
import util.FileUtils2;
import app.util.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本地游戏搜索输入回调
 */
public final class LocalGameSearchListener implements MaterialSearchView.OnQueryTextListener {

    /**
     * Fragment that owns every view, list and flag this listener and its nested tasks read and
     * write; the nested classes reach it through chains of their own fields.
     */
    public final HomePageFragment homeFragment;

    /**
     * Holds the fragment only; no work happens until a query is submitted.
     */
    public LocalGameSearchListener(HomePageFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Builds a fresh scan dialog for each submit, wires its buttons, and starts the MediaStore
     * scan on a worker thread.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Runs SearchKeywordSaver with the fragment and query on its own thread, so the dialog
        // setup below does not wait on it.
        Thread saveQueryThread = new Thread(new SearchKeywordSaver(homeFragment, query));
        saveQueryThread.start();

        // 提示框
        // Get the layout inflater
        LayoutInflater inflaterTemp = homeFragment.getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View scanResultListView = inflaterTemp.inflate(R.layout.alertdialog_local_game_scan_list, null);
        // These views are stored on the fragment so that HomePageFragment helpers and tasks posted
        // from worker threads can reach them; each submit replaces them with the views of the new
        // dialog.
        homeFragment.emptyView = scanResultListView.findViewById(R.id.empty_layout);
        homeFragment.loadingLayout = scanResultListView.findViewById(R.id.layout_loading_indicator);
        homeFragment.loadingIndicator = scanResultListView.findViewById(R.id.loading_indicator);
        homeFragment.loadingText = scanResultListView.findViewById(R.id.loading_text);
        homeFragment.loadingLayout2 = scanResultListView.findViewById(R.id.layout_loading_indicator2);
        homeFragment.loadingIndicator2 = scanResultListView.findViewById(R.id.loading_indicator2);
        homeFragment.loadingText2 = scanResultListView.findViewById(R.id.loading_text2);

        // 重置界面
        HomePageFragment.updateStatusMessage(homeFragment, null, false);
        // The list stays hidden until a scan finishes with results; the finish runnables then make
        // it visible and hide the empty view.
        homeFragment.scanList = scanResultListView.findViewById(R.id.recycle);
        homeFragment.scanList.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(homeFragment.context);
        homeFragment.scanList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerHorizontal = new DividerItemDecoration(homeFragment.context, DividerItemDecoration.VERTICAL);
        homeFragment.scanList.addItemDecoration(dividerHorizontal);

        // 适配单个文件列表项
        final LocalGameScanAdapter localGameAdapter = new LocalGameScanAdapter(homeFragment.scanList, homeFragment.scanResults);
        // The adapter is given scanResults itself, so the later addAll calls followed by
        // notifyDataSetChanged are what refresh the rows.
        homeFragment.scanList.setAdapter(localGameAdapter);
        localGameAdapter.onItemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerAdapter.ItemViewHolder vh) {
                Activity activity = homeFragment.getActivity();
                // The clicked row position indexes scanResults directly, so that list must hold
                // LocalGameScanEntity objects in adapter order; the entity travels as a
                // Serializable extra under "extra_local_game_bean".
                LocalGameScanEntity localGame = (LocalGameScanEntity) homeFragment.scanResults.get(i);
                // 打开添加本地游戏页面
                Intent intent = new Intent(activity, AddLocalGameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_local_game_bean", localGame);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        };

        // The positive and neutral buttons get null listeners here and real View click listeners
        // after show(); setCancelable(false) leaves the buttons as the only way to close the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.context)
                .setTitle(homeFragment.getString(R.string.scan_game_title, query))
                .setMessage(R.string.scan_game_intro)
                .setView(scanResultListView)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Raises the stop flag only while a scan is still running, so worker loops
                        // that poll stopRequested end early.
                        if (!homeFragment.scanFinished) {
                            homeFragment.stopRequested = true;
                        }
                        // 重置列表
                        HomeLocalGameFragment lgFragment = (HomeLocalGameFragment) homeFragment.tabAdapter.getItem(1);
                        // Tab position 1 is cast to HomeLocalGameFragment and reloaded, so files
                        // copied or found during the scan appear on the local game page.
                        lgFragment.reloadPage();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.scan_game_deep, null)
                .setCancelable(false);
        // AlertDialog creates its buttons during show(), so every getButton call below relies on
        // show() running first.
        homeFragment.scanDialog = builder.create();
        homeFragment.scanDialog.show();
        // Replacing the button's View listener bypasses the dialog's built-in dismiss, so this
        // handler dismisses the dialog itself before reloading tab 1.
        homeFragment.scanDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹窗
                homeFragment.scanDialog.dismiss();
                // 重置列表
                HomeLocalGameFragment lgFragment = (HomeLocalGameFragment) homeFragment.tabAdapter.getItem(1);
                lgFragment.reloadPage();
            }
        });
        // The OK and deep-scan buttons both start hidden until ScanFinishedRunnable shows them;
        // the deep-scan button's View listener is swapped so that its clicks keep the dialog open.
        homeFragment.scanDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        // 隐藏深度搜索按钮
        homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
        // 覆盖深度搜索按钮的点击事件
        homeFragment.scanDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DeepScanClickListener(this, query));

        // 开启后台线程
        new Thread(new MediaStoreScanTask(this, query)).start();
        // Returning false reports the submit as not consumed, letting the search view carry on
        // with its own handling after the dialog and scan have started.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // When an active search is cleared, the query is set to "*" without submitting;
        // MediaStoreScanTask treats "*" like an empty query and matches every .aop.png and .aop
        // name.
        if (homeFragment.searchActive && TextUtils.isEmpty(newText)) {
            // 搜索内容被清空时，重新设置查询内容
            homeFragment.mSearchView.setQuery("*", false);
            homeFragment.searchActive = false;
        }
        return false;
    }

    /**
     * 深度扫描按钮的点击事件：开始深度扫描或停止扫描
     */
    static final class DeepScanClickListener implements View.OnClickListener {
        /**
         * Gives access to the fragment through listener.homeFragment, the same instance the dialog
         * was built for.
         */
        private final LocalGameSearchListener listener;
        /**
         * The submitted query, passed to queryFiles once the deep scan's own folder walk is done.
         */
        private final String keyword;

        /**
         * Created once per dialog and held by the neutral button, so every click on it uses the
         * same keyword.
         */
        DeepScanClickListener(LocalGameSearchListener listener, String keyword) {
            this.listener = listener;
            this.keyword = keyword;
        }

        /**
         * Acts as a two-state toggle read from scanState: stateReady starts a deep scan,
         * stateDeepScanning requests a stop, and a click in any other state does nothing.
         */
        @Override
        public void onClick(View v) {
            HomePageFragment homeFragment = listener.homeFragment;
            if (homeFragment.scanState == homeFragment.stateReady) {
                // 隐藏之前的按钮
                homeFragment.scanDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
                // 分别隐藏提示和显示列表
                homeFragment.emptyView.setVisibility(View.GONE);
                homeFragment.scanList.setVisibility(View.VISIBLE);
                // 显示深度搜索状态
                HomePageFragment.updateStatusMessage(homeFragment, homeFragment.getString(R.string.scanning_deep), true);
                // With 4 or fewer rows the list height wraps its content; longer lists keep their
                // height until DeepScanResizeListener caps it after the scan.
                if (homeFragment.scanResults.size() <= 4) {
                    // 列表项不超过4时，适配高度
                    homeFragment.scanList.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // 开启后台线程
                new Thread(new DeepScanTask(DeepScanClickListener.this)).start();
            } else if (homeFragment.scanState == homeFragment.stateDeepScanning) {
                // The worker only polls this flag between steps, so the button is disabled and
                // relabelled while the current step finishes; HomeButtonHideTask is posted to the
                // UI queue rather than run inline.
                homeFragment.stopRequested = true;
                homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(false);
                homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.stopping);
                homeFragment.requireActivity().runOnUiThread(new HomeButtonHideTask(homeFragment));
            }
        }

        /**
         * Worker that performs the deep scan on its own thread; it writes fragment fields directly
         * and posts each view change through runOnUiThread.
         */
        static final class DeepScanTask implements Runnable {
            private final DeepScanClickListener clickListener;

            DeepScanTask(DeepScanClickListener clickListener) {
                this.clickListener = clickListener;
            }

            /**
             * Steps in order: mark scanning, run the optional copy pass from the persisted tree,
             * call queryFiles, merge with the MediaStore results, drop duplicate paths, convert
             * rows to entities, then post the list update before the finish runnable.
             */
            @Override
            public void run() {
                HomePageFragment homeFragment = clickListener.listener.homeFragment;
                // This state makes the next neutral click take the stop branch; scanFinished false
                // lets the delayed stop button appear and tells the Cancel handler that a scan is
                // running.
                homeFragment.scanState = homeFragment.stateDeepScanning;
                homeFragment.scanFinished = false;
                // 1000毫秒(1秒)后再显示停止按钮
                homeFragment.requireActivity().runOnUiThread(new DelayedShowStopButton(this));
                // region 保留已经持久化的访问权限-获取根目录下的子文件（如果存在）
                int SDK_INT = android.os.Build.VERSION.SDK_INT;
                // The copy pass runs only on API level 34 or lower and only if no stop is pending;
                // otherwise the task goes straight to queryFiles.
                if (SDK_INT <= 34 && !homeFragment.stopRequested) {
                    // 检测保留持久化的URI权限
                    boolean sp = false;
                    // The pass needs a tree permission the app persisted earlier, found by
                    // comparing the string form of each persisted URI with the tree URI built for
                    // a fixed app-data folder on primary storage.
                    List<UriPermission> persistedUriPermissions  = homeFragment.context.getContentResolver().getPersistedUriPermissions();
                    for (UriPermission p:persistedUriPermissions) {
                        // An exact string match is required, so a grant on a parent or child
                        // folder does not count.
                        if (p.getUri().toString().equals(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/data/com.tencent.mobileqq").toString())) {
                            sp = true;
                            break;
                        }
                    }
                    if (sp) {
                        // 已持久化URI权限时，复制 QQfile_recv 中的文件
                        Uri treeUri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/data/com.tencent.mobileqq");
                        // The tree URI is rebuilt the same way as in the match, so pickedDir
                        // points at the permitted folder.
                        DocumentFile pickedDir = DocumentFile.fromTreeUri(homeFragment.context, treeUri);
                        // List all existing files inside picked directory
                        scanLoop:
                        for (DocumentFile file : pickedDir.listFiles()) {
                            // The stop flag is checked at each level; the labelled break leaves
                            // all three loops at once and skips the status reset that is posted
                            // after the file loop.
                            if (homeFragment.stopRequested) {
                                break;
                            }
                            // Only the first-level folder with this exact name is entered, and
                            // inside it only the receive folder named below.
                            if (file.getName().equals("Tencent")) {
                                for (DocumentFile file2 : file.listFiles()) {
                                    if (homeFragment.stopRequested) {
                                        break scanLoop;
                                    }
                                    if (file2.getName().equals("QQfile_recv")) {
                                        // Files in the receive folder are listed once; each
                                        // matching file is read through the content resolver and
                                        // copied into the app directory.
                                        DocumentFile[] aopList = file2.listFiles();
                                        // Destination folder from FileUtils2.getAppDir(), shared
                                        // by every copied file.
                                        File SavePath = FileUtils2.getAppDir();
                                        boolean pathExists = true;
                                        // When mkdirs fails, pathExists becomes false and the
                                        // folder is skipped with no copy and no status reset.
                                        if (!SavePath.exists()) {
                                            // 目录不存在，直接创建目录
                                            pathExists = SavePath.mkdirs();
                                        }
                                        if (pathExists) {
                                            for (DocumentFile aop : aopList) {
                                                if (homeFragment.stopRequested) {
                                                    break scanLoop;
                                                }

                                                // Only names ending in .aop.png or .aop, checked
                                                // case-sensitively here, are copied; other entries
                                                // are passed over.
                                                if (aop.getName().endsWith(".aop.png") || aop.getName().endsWith(".aop")) {
                                                    File destFile = null;
                                                    Context context = homeFragment.context;
                                                    // 已请求停止时跳过该文件
                                                    if (homeFragment.stopRequested) {
                                                        // A stop raised after the loop's own check skips
                                                        // this file instead of starting a copy.
                                                        continue;
                                                    }
                                                    // Set for the length of one file's handling; the
                                                    // finally block clears it too, so an exception still
                                                    // leaves it false.
                                                    homeFragment.copyInProgress = true;
                                                    String tempFilePathNameForShowInLog = aop.getName();
                                                    // Source label used by the status tasks: the file
                                                    // name prefixed with the receive-folder path.
                                                    String tempFilePathNameForShowInLogRelative = MiscUtils.concat2("/Tencent/QQfile_recv/", tempFilePathNameForShowInLog);
                                                    Uri iUri = aop.getUri();
                                                    InputStream inputStream = null;
                                                    OutputStream outputStream = null;
                                                    try {
                                                        // A name that already exists is read twice, once to
                                                        // hash and once to copy; the mark set next lets the
                                                        // second read reuse this stream when it supports
                                                        // reset.
                                                        inputStream = context.getContentResolver().openInputStream(iUri);

                                                        // 标记输入流的位置
                                                        inputStream.mark(Integer.MAX_VALUE);

                                                        // 重复文件检测
                                                        destFile = new File(SavePath, tempFilePathNameForShowInLog);
                                                        String needToShowInLog = destFile.getPath();
                                                        // Path shown in status messages, with the
                                                        // primary-storage prefix stripped:
                                                        // "/storage/emulated/0/Games/a.aop" becomes
                                                        // "/Games/a.aop", while paths under other roots pass
                                                        // unchanged.
                                                        String needToShowInLogRelative = needToShowInLog.replace("/storage/emulated/0", "");
                                                        // Decides needTogetInputStream: a new name is copied
                                                        // as is, while an existing name is compared by SHA1
                                                        // and then either skipped or copied under another
                                                        // name.
                                                        boolean bool = destFile.exists();
                                                        boolean needTogetInputStream;
                                                        if (bool) {
                                                            // 文件已存在
                                                            homeFragment.requireActivity().runOnUiThread(new HomeComparingFileTask(homeFragment, tempFilePathNameForShowInLogRelative, needToShowInLogRelative));
                                                            // Hash of the file already in the app folder, taken
                                                            // as a string from FileUtils2.fileDigest and
                                                            // compared with the incoming stream's hash below.
                                                            String oldFileHash = null;

                                                            String destFilePathAbsolute = destFile.getAbsolutePath();
                                                            File destFileAbsolute = new File(destFilePathAbsolute);
                                                            oldFileHash = FileUtils2.fileDigest(destFileAbsolute, "SHA1");

                                                            // 计算 InputStream 的 hash
                                                            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                                                            // This pass consumes the whole input stream in
                                                            // 8192-byte chunks, which is why a reset or reopen
                                                            // is needed before copying.
                                                            byte[] buffer = new byte[8192]; // 8KB 缓冲区
                                                            int bytesRead;
                                                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                                                messageDigest.update(buffer, 0, bytesRead);
                                                            }
                                                            byte[] newFileByte = messageDigest.digest();
                                                            // bytesToHex renders the 20-byte SHA1 digest as a
                                                            // string so it can be compared with oldFileHash.
                                                            String newFileHash = FileUtils2.bytesToHex(newFileByte);

                                                            // Identical hashes mean the content is already
                                                            // present, so nothing is written; a different hash
                                                            // keeps both files by writing the new one under
                                                            // another name.
                                                            if (!newFileHash.equals(oldFileHash)) {
                                                                // 内容不一样，确定重复序列号
                                                                String nameExtension = ".aop";
                                                                if (tempFilePathNameForShowInLog.endsWith(".aop.png")) {
                                                                    nameExtension = ".aop.png";
                                                                } else if (tempFilePathNameForShowInLog.endsWith(".aop")) {
                                                                    nameExtension = ".aop";
                                                                } else {
                                                                    nameExtension = "";
                                                                }

                                                                // resolveDuplicateName receives the new hash, the
                                                                // folder, the original name, the matched extension
                                                                // and 2; a non-null result is the name to write
                                                                // under, and null means the copy is skipped.
                                                                String newName = HomePageFragment.resolveDuplicateName(newFileHash, SavePath, tempFilePathNameForShowInLog, nameExtension, 2);
                                                                if (newName != null) {
                                                                    // 生成新文件
                                                                    destFile = new File(SavePath, newName);

                                                                    // region 消息更新
                                                                    needToShowInLog = destFile.getPath();
                                                                    needToShowInLogRelative = needToShowInLog.replace("/storage/emulated/0", "");
                                                                    // endregion

                                                                    needTogetInputStream = true;
                                                                } else {
                                                                    // newName 为 null 时跳过不写
                                                                    needTogetInputStream = false;
                                                                }
                                                            } else {
                                                                // 一样，直接跳过不写
                                                                needTogetInputStream = false;
                                                            }
                                                        } else {
                                                            // 不存在,直接写
                                                            needTogetInputStream = true;
                                                        }

                                                        // Reached for a new name or a renamed duplicate; the
                                                        // status task is posted before copying so the dialog
                                                        // shows which file is being written.
                                                        if (needTogetInputStream) {
                                                            // 显示文件拷贝信息
                                                            homeFragment.requireActivity().runOnUiThread(new HomeCopyingFileTask(homeFragment, tempFilePathNameForShowInLogRelative, needToShowInLogRelative));

                                                            // 重置输入流,重置到标记的位置而不是文件的起始位置
                                                            if (inputStream.markSupported()) {
                                                                // reset() returns to the mark set right after
                                                                // opening, which is the start of the stream, so the
                                                                // copy begins at byte 0.
                                                                inputStream.reset();
                                                            } else {
                                                                // Streams without mark support are closed and
                                                                // reopened from the same URI, giving a fresh read
                                                                // from the start.
                                                                inputStream.close();
                                                                // 获取新的输入流
                                                                inputStream = context.getContentResolver().openInputStream(iUri);
                                                            }
                                                            // FileOutputStream creates or truncates destFile;
                                                            // once it is non-null, the catch block treats the
                                                            // destination as possibly partly written.
                                                            outputStream = new FileOutputStream(destFile);
                                                            byte[] buffer = new byte[4096]; // 4KB buffer
                                                            int len;
                                                            // Copies 4096 bytes at a time until read returns 0
                                                            // or -1.
                                                            while ((len = inputStream.read(buffer)) > 0) {
                                                                outputStream.write(buffer, 0, len);
                                                            }
                                                        }
                                                        // HomeRemovingFileTask is posted for every handled
                                                        // file, whether copied or skipped, unless a stop was
                                                        // requested.
                                                        homeFragment.copyInProgress = false;
                                                        if (!homeFragment.stopRequested) {
                                                            homeFragment.uiUpdating = true;
                                                            homeFragment.requireActivity().runOnUiThread(new HomeRemovingFileTask(homeFragment, tempFilePathNameForShowInLogRelative));
                                                            homeFragment.uiUpdating = false;
                                                        }
                                                    } catch (IOException | NoSuchAlgorithmException e) {
                                                        // Hashing and copy failures both land here; the
                                                        // failing file is abandoned and the loop moves on to
                                                        // the next one.
                                                        e.printStackTrace();
                                                        // 删除写入不完整的文件
                                                        if (outputStream != null) {
                                                            // Deleted only when the output stream was opened, so
                                                            // a failure during hashing never removes the
                                                            // existing file.
                                                            destFile.delete();
                                                        }
                                                    } finally {
                                                        // 确保流被关闭
                                                        try {
                                                            // Each stream is closed in its own try, so a failure
                                                            // closing the input still lets the output close.
                                                            if (inputStream != null) {
                                                                inputStream.close();
                                                            }
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (outputStream != null) {
                                                                outputStream.close();
                                                            }
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Clears both flags even when an exception skipped
                                                        // the resets in the try block.
                                                        homeFragment.copyInProgress = false;
                                                        homeFragment.uiUpdating = false;
                                                    }
                                                }
                                            }
                                            // Reached when the receive folder's file loop ends
                                            // without a stop; it posts HomeClearStatusTask to
                                            // reset the status line.
                                            homeFragment.requireActivity().runOnUiThread(new HomeClearStatusTask(homeFragment));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // endregion 保留已经持久化的访问权限-获取根目录下的子文件（如果存在）

                // 深度扫描结果
                homeFragment.deepScanResults = homeFragment.queryFiles(null, null, clickListener.keyword);
                // 合并搜索的文件夹结果
                homeFragment.allResults = new ArrayList<>(homeFragment.mediaStoreResults);
                // MediaStore rows come first in the merged list, so when a path appears in both
                // lists the MediaStore row is the one kept.
                homeFragment.allResults.addAll(homeFragment.deepScanResults);

                // 移除重复的数据
                HashSet<String> h = new HashSet<>();
                // HashSet.add returns false for a path already seen, and iter.remove drops that
                // row in place; rows with paths A, B, A keep the first A and B, and rows with a
                // null filepath count as one path.
                for (Iterator<HashMap<String, String>> iter = homeFragment.allResults.iterator(); iter.hasNext(); ) {
                    Map<String, String> map = iter.next();
                    // filepath 重复则移除
                    if (!h.add(map.get("filepath"))) {
                        iter.remove();
                    }
                }

                //  显示最终结果
                ArrayList<LocalGameScanEntity> gameList = new ArrayList<>();
                // 循环输出结果
                for (HashMap<String, String> fileResult : homeFragment.allResults) {
                    // date_modified may hold seconds or milliseconds: 13 or more characters is
                    // taken as milliseconds, 10 to 12 characters gets "000" appended (times 1000),
                    // and anything shorter stays 0; "1234567890" becomes 1234567890000.
                    long modified = 0; // 毫秒
                    if (fileResult.get("data_modified").length() >= 13) {
                        modified = Long.parseLong(fileResult.get("data_modified"));
                    } else if (fileResult.get("data_modified").length() >= 10) {
                        modified = Long.parseLong(fileResult.get("data_modified") + "000");
                    }
                    // The file path fills both the second and third arguments, and size is parsed
                    // with Long.parseLong.
                    LocalGameScanEntity scanEntity = new LocalGameScanEntity(
                            fileResult.get("display_name"),
                            fileResult.get("filepath"),
                            fileResult.get("filepath"),
                            Long.parseLong(fileResult.get("size")),
                            modified,
                            false);

                    // 过滤已在结果中的游戏
                    if (!homeFragment.scanResults.contains(scanEntity)) {
                        // Entries already in scanResults are skipped, using LocalGameScanEntity's
                        // equals, so the deep scan only appends new rows.
                        gameList.add(scanEntity);
                    }
                }

                // 搜索完成，重置停止状态
                homeFragment.stopRequested = false;
                // 搜索完成标识
                homeFragment.scanFinished = true;
                // stopRequested and scanFinished are set before these two posts, which run in
                // order on the main thread, so DeepScanFinishedRunnable sees scanResults after
                // this addAll.
                homeFragment.requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // filterNewGames narrows gameList further before it is appended; the
                        // resize listener waits for the next layout pass to measure the grown
                        // list.
                        homeFragment.scanResults.addAll(HomePageFragment.filterNewGames(homeFragment, gameList));
                        // 设置列表自适应高度
                        homeFragment.scanList.getViewTreeObserver().addOnGlobalLayoutListener(new DeepScanResizeListener(DeepScanTask.this));
                    }
                });
                // 扫描完成状态
                homeFragment.requireActivity().runOnUiThread(new DeepScanFinishedRunnable(this));
            }
        }

        /**
         * 1秒后显示停止按钮
         */
        static final class DelayedShowStopButton implements Runnable {
            /**
             * The fragment is reached through deepScanTask.clickListener.listener.
             */
            private final DeepScanTask deepScanTask;

            DelayedShowStopButton(DeepScanTask deepScanTask) {
                this.deepScanTask = deepScanTask;
            }

            /**
             * Runs on the UI thread because DeepScanTask posts it there, so new Handler() binds to
             * the main looper and the delayed runnable also runs on the UI thread.
             */
            @Override
            public void run() {
                // 一秒后显示停止按钮
                new Handler().postDelayed(new ShowStopButtonRunnable(this), 1000);
            }

            /**
             * Turns the neutral button into a stop button 1000 ms after the deep scan starts.
             */
            static final class ShowStopButtonRunnable implements Runnable {
                private final DelayedShowStopButton delayedButton;

                ShowStopButtonRunnable(DelayedShowStopButton delayedButton) {
                    this.delayedButton = delayedButton;
                }

                @Override
                public void run() {
                    HomePageFragment homeFragment = delayedButton.deepScanTask.clickListener.listener.homeFragment;
                    // If the scan finished within the delay, the button is left as
                    // DeepScanFinishedRunnable set it, so quick scans never show a stop button.
                    if (!homeFragment.scanFinished) {
                        homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.scan_game_stop);
                        delayedButton.deepScanTask.clickListener.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * One-shot layout listener that caps the list height after deep-scan results are added.
         */
        static final class DeepScanResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
            private final DeepScanTask deepScanTask;

            DeepScanResizeListener(DeepScanTask deepScanTask) {
                this.deepScanTask = deepScanTask;
            }

            /**
             * Removes itself first, so the layout triggered by setLayoutParams below does not call
             * it again.
             */
            @Override
            public void onGlobalLayout() {
                // 及时删除监听器
                deepScanTask.clickListener.listener.homeFragment.scanList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取屏幕尺寸
                DisplayMetrics displayMetrics = deepScanTask.clickListener.listener.homeFragment.context.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;

                // 自适应高度
                int maxHeight = (int) (screenHeight * 0.6);
                // Height becomes the smaller of the measured list height and 60% of the screen
                // height; on a 2400-pixel screen the cap is 1440, so a 1000-pixel list stays 1000
                // and a 2000-pixel list becomes 1440.
                deepScanTask.clickListener.listener.homeFragment.scanList.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.min(deepScanTask.clickListener.listener.homeFragment.scanList.getHeight(), maxHeight)));
            }
        }

        /**
         * 扫描完成
         */
        static final class DeepScanFinishedRunnable implements Runnable {
            private final DeepScanTask deepScanTask;

            DeepScanFinishedRunnable(DeepScanTask deepScanTask) {
                this.deepScanTask = deepScanTask;
            }

            @Override
            public void run() {
                // Resets the status line, hides the neutral button so no further deep scan can
                // start from this dialog, and then shows either the list or the empty message.
                HomePageFragment homeFragment = deepScanTask.clickListener.listener.homeFragment;
                // 扫描完毕，如果扫描命中，显示部分按钮
                HomePageFragment.updateStatusMessage(homeFragment, homeFragment.getString(R.string.scanning), false);
                deepScanTask.clickListener.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
                // scanResults also holds the MediaStore rows added earlier, so the OK button
                // appears when either scan found something.
                if (deepScanTask.clickListener.listener.homeFragment.scanResults.size() > 0) {
                    deepScanTask.clickListener.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    deepScanTask.clickListener.listener.homeFragment.scanList.getAdapter().notifyDataSetChanged();
                    // 最后一项位置
                    int position = deepScanTask.clickListener.listener.homeFragment.scanResults.size() - 1;
                    // A second scroll to the same last row is queued for when the first smooth
                    // scroll settles.
                    deepScanTask.clickListener.listener.homeFragment.scanList.addOnScrollListener(new DeepScrollToLastItemListener(position));
                    deepScanTask.clickListener.listener.homeFragment.scanList.smoothScrollToPosition(deepScanTask.clickListener.listener.homeFragment.scanResults.size() - 1);
                } else {
                    // showEmptyMessage is called with 2 here, where ScanFinishedRunnable passes 1;
                    // the Cancel button is relabelled Close as the remaining way out.
                    HomePageFragment.showEmptyMessage(deepScanTask.clickListener.listener.homeFragment, 2);
                    deepScanTask.clickListener.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                    deepScanTask.clickListener.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.close);
                }
            }

            /**
             * Scroll listener that acts once: at the first idle state it removes itself and
             * scrolls again to the stored position.
             */
            static final class DeepScrollToLastItemListener extends RecyclerView.OnScrollListener {
                private final int position;

                DeepScrollToLastItemListener(int position) {
                    this.position = position;
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Removing itself before scrolling means the idle state that ends this
                        // second scroll does not trigger another one.
                        recyclerView.removeOnScrollListener(this);
                        recyclerView.smoothScrollToPosition(position);
                    }
                }
            }

        }

    }

    /**
     * 默认搜索
     */
    static final class MediaStoreScanTask implements Runnable {
        private final LocalGameSearchListener listener;
        private final String keyword;

        MediaStoreScanTask(LocalGameSearchListener listener, String keyword) {
            this.listener = listener;
            this.keyword = keyword;
        }

        /**
         * Runs on the worker thread started by onQueryTextSubmit: it builds a LIKE filter from the
         * keyword, reads the MediaStore Files table into maps, keeps them in mediaStoreResults for
         * a later deep scan, and posts the list update and finish runnables.
         */
        @Override
        public void run() {
            // scanState is set to 0 before the query and to stateReady after it; the neutral
            // button also stays hidden until ScanFinishedRunnable shows it.
            HomePageFragment homeFragment = listener.homeFragment;
            // 重置扫描状态
            homeFragment.scanState = 0;
            // 后台扫描游戏：通过 MediaStore 查询 .aop.png 和 .aop 文件
            Context context = homeFragment.context;
            String searchText = keyword;
            // A null keyword is treated as empty, which selects the match-all filter.
            if (searchText == null) {
                searchText = "";
            }
            ArrayList<HashMap<String, String>> files = new ArrayList<>();
            // A pending stop skips the query, leaving an empty result list that still goes through
            // the finish steps below.
            if (!homeFragment.stopRequested) {
                // Columns read into each row map under renamed keys, e.g. _data is stored as
                // "filepath" and date_modified as "data_modified"; later code reads these keys.
                String[] projection = {"_id", "_data", "title", "mime_type", "_size", "date_modified", "date_added", "media_type",
                        "_display_name", "bucket_display_name"};
                String selection;
                String[] selectionArgs;
                // A keyword other than empty or "*" is lowercased and its spaces become %
                // wildcards: "super game" gives the arguments "%super%game%.aop.png" and
                // "%super%game%.aop".
                if (!TextUtils.isEmpty(searchText) && !searchText.equals("*")) {
                    // 空格作为通配符
                    String pattern = searchText.toLowerCase().replace(" ", "%");
                    // lower(_display_name) makes the name match case-insensitive, and the keyword
                    // goes in as bound arguments rather than being joined into the SQL.
                    selection = "(lower(_display_name) LIKE ? or lower(_display_name) LIKE ?)";
                    selectionArgs = new String[]{"%" + pattern + "%.aop.png", "%" + pattern + "%.aop"};
                } else {
                    // Without a keyword, the selection is fixed text that matches every name
                    // ending in .aop.png or .aop.
                    selection = "(lower(_display_name) LIKE '%.aop.png' or lower(_display_name) LIKE '%.aop')";
                    selectionArgs = null;
                }
                // Queries the external Files collection, newest added first.
                Cursor cursor = context.getContentResolver()
                        .query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, "date_added DESC");
                // Each row becomes a map of strings; getColumnIndex is used for most columns, and
                // getColumnIndexOrThrow for date_modified, which the timestamp conversion depends
                // on.
                while (cursor.moveToNext()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", cursor.getString(cursor.getColumnIndex("_id")));
                    map.put("title", cursor.getString(cursor.getColumnIndex("title")));
                    map.put("filepath", cursor.getString(cursor.getColumnIndex("_data")));
                    map.put("size", cursor.getString(cursor.getColumnIndex("_size")));
                    map.put("data_modified", cursor.getString(cursor.getColumnIndexOrThrow("date_modified")));
                    map.put("data_added", cursor.getString(cursor.getColumnIndex("date_added")));
                    map.put("mime_type", cursor.getString(cursor.getColumnIndex("mime_type")));
                    map.put("media_type", cursor.getString(cursor.getColumnIndex("media_type")));
                    map.put("display_name", cursor.getString(cursor.getColumnIndex("_display_name")));
                    map.put("bucket_display_name", cursor.getString(cursor.getColumnIndex("bucket_display_name")));
                    files.add(map);
                }
                cursor.close();
            }
            // Published on the fragment so a later deep scan can merge these rows ahead of its
            // own.
            homeFragment.mediaStoreResults = files;
            for (HashMap<String, String> result : homeFragment.mediaStoreResults) {
            }

            // 默认搜索完成，切换扫描状态
            homeFragment.scanState = homeFragment.stateReady;

            //  显示最终结果
            ArrayList<LocalGameScanEntity> gameList = new ArrayList<>();
            // 循环输出结果
            for (HashMap<String, String> fileResult : homeFragment.mediaStoreResults) {
                // Same seconds-or-milliseconds rule as in DeepScanTask: 13 or more characters as
                // is, 10 to 12 characters times 1000, and shorter gives 0.
                long modified = 0; // 毫秒
                if (fileResult.get("data_modified").length() >= 13) {
                    modified = Long.parseLong(fileResult.get("data_modified"));
                } else if (fileResult.get("data_modified").length() >= 10) {
                    modified = Long.parseLong(fileResult.get("data_modified") + "000");
                }
                LocalGameScanEntity scanEntity = new LocalGameScanEntity(
                        fileResult.get("display_name"),
                        fileResult.get("filepath"),
                        fileResult.get("filepath"),
                        Long.parseLong(fileResult.get("size")),
                        modified,
                        false);

                // Unlike the deep scan, no entry is checked against scanResults, because the list
                // is cleared before these are added.
                gameList.add(scanEntity);
            }

            // 搜索完成，重置停止状态
            homeFragment.stopRequested = false;
            // 搜索完成标识
            homeFragment.scanFinished = true;
            // The UI thread clears scanResults before adding, so rows left from an earlier search
            // are dropped; the finish runnable posted next sees the new list.
            homeFragment.requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    homeFragment.scanResults.clear();
                    homeFragment.scanResults.addAll(HomePageFragment.filterNewGames(homeFragment, gameList));
                    // 设置列表自适应高度
                    homeFragment.scanList.getViewTreeObserver().addOnGlobalLayoutListener(new ScanResizeListener(MediaStoreScanTask.this));
                }
            });
            // 扫描完成状态
            homeFragment.requireActivity().runOnUiThread(new ScanFinishedRunnable(this));
        }

        /**
         * 第一次调整-宽高自适应
         */
        static final class ScanResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
            private final MediaStoreScanTask mediaStoreTask;

            ScanResizeListener(MediaStoreScanTask mediaStoreTask) {
                this.mediaStoreTask = mediaStoreTask;
            }

            /**
             * Same one-shot cap as DeepScanResizeListener: it removes itself, then sets the height
             * to the smaller of the measured height and 60% of the screen height.
             */
            @Override
            public void onGlobalLayout() {
                // 及时删除监听器
                mediaStoreTask.listener.homeFragment.scanList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取屏幕尺寸
                DisplayMetrics displayMetrics = mediaStoreTask.listener.homeFragment.context.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;

                // 自适应高度
                int maxHeight = (int) (screenHeight * 0.6);
                mediaStoreTask.listener.homeFragment.scanList.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.min(mediaStoreTask.listener.homeFragment.scanList.getHeight(), maxHeight)));
            }
        }

        /**
         * Final UI step of the MediaStore scan, run after the list update posted just before it.
         */
        static final class ScanFinishedRunnable implements Runnable {
            private final MediaStoreScanTask mediaStoreTask;

            ScanFinishedRunnable(MediaStoreScanTask mediaStoreTask) {
                this.mediaStoreTask = mediaStoreTask;
            }

            @Override
            public void run() {
                // Resets the status line, then relabels the neutral button for deep scan and shows
                // it whatever the result count, so a deep scan can start even when nothing was
                // found.
                HomePageFragment homeFragment = mediaStoreTask.listener.homeFragment;
                // 扫描完毕，切换显示部分按钮
                HomePageFragment.updateStatusMessage(homeFragment, homeFragment.getString(R.string.scanning), false);
                mediaStoreTask.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.scan_game_deep);
                mediaStoreTask.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
                // 设置结果
                if (mediaStoreTask.listener.homeFragment.scanResults.size() > 0) {
                    // With results, the empty view is hidden and the list shown; 4 or fewer rows
                    // wrap their content, while longer lists are left to ScanResizeListener's cap.
                    homeFragment.emptyView.setVisibility(View.GONE);
                    homeFragment.scanList.setVisibility(View.VISIBLE);
                    // 显示按钮
                    mediaStoreTask.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    if (mediaStoreTask.listener.homeFragment.scanResults.size() <= 4) {
                        // 列表项不超过4时，适配高度
                        mediaStoreTask.listener.homeFragment.scanList.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // notifyDataSetChanged is needed because scanResults was changed directly
                    // rather than through the adapter.
                    mediaStoreTask.listener.homeFragment.scanList.getAdapter().notifyDataSetChanged();
                    // 最后一项位置
                    int position = mediaStoreTask.listener.homeFragment.scanResults.size() - 1;
                    // As in the deep scan, a second smooth scroll to the last row is queued for
                    // when the first one settles.
                    mediaStoreTask.listener.homeFragment.scanList.addOnScrollListener(new ScrollToLastItemListener(position));
                    // 滚动最后一项
                    homeFragment.scanList.smoothScrollToPosition(homeFragment.scanResults.size() - 1);
                } else {
                    // In the empty case, showEmptyMessage is called with 1 and the OK button stays
                    // hidden, leaving Cancel and the deep-scan button.
                    HomePageFragment.showEmptyMessage(mediaStoreTask.listener.homeFragment, 1);
                    mediaStoreTask.listener.homeFragment.scanDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                }
            }

            /**
             * 当滚动停止后，移除监听并滚动到最后一项
             */
            final static class ScrollToLastItemListener extends RecyclerView.OnScrollListener {
                /**
                 * Adapter position of the last row at the time the scan finished.
                 */
                private final int position;

                ScrollToLastItemListener(int position) {
                    this.position = position;
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state acts; dragging and settling states are ignored, and the
                    // listener removes itself before the second scroll.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.removeOnScrollListener(this);
                        recyclerView.smoothScrollToPosition(position);
                    }
                }
            }
        }

    }

}
