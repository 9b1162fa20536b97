/*
 * On the dialog click, downloads a game's save files from its game path into saveDir. A background
 * thread fetches a newline-separated listing from gamePath + "/save", recreates the folder, then
 * fetches each listed name from gamePath + "/save/" + name and writes it under saveDir. The number
 * of written files picks one of three toasts, shown on the main thread.
 */
package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import util.FileUtils2;
import util.ToastUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadSaveListener implements DialogInterface.OnClickListener {

    public final LocalGameEntity entity;
    public final HomeLocalGameFragment fragment;
    public final String saveDir;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        // The calls use blocking execute(), so they run on a new thread instead of the click's
        // thread.
        new Thread() {
            @Override
            public final void run() {
                // 创建 OkHttp 客户端
                OkHttpClient client = new OkHttpClient();
                // The old saves are deleted only after the listing has been read. If the listing
                // request fails, the folder is left as it was and no toast is shown.
                Request request =
                        new Request.Builder()
                                .url(entity.getGamePath() + "/save").build();
                Response response;
                try {
                    response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // 获取到的 save 文件名字列表
                        final String responseString = response.body().string();
                        // Each line is one file name, and split drops trailing empty strings. An
                        // empty body still yields one empty name, which isWithinDir rejects
                        // because it resolves to saveDir itself.
                        final String[] fileNames = responseString.split("\n");
                        // 清空文件夹
                        if (FileUtils2.isFileExists(saveDir)) {
                            FileUtils2.deleteDir(saveDir);
                        }
                        // 创建文件夹
                        FileUtils2.createDir(saveDir);
                        Request mRequest;
                        Response mResponse;
                        int successCounter = 0;
                        for (int i = 0; i < fileNames.length; ++i) {
                            final File saveFile = new File(saveDir, fileNames[i]);
                            // A name such as "../x" that resolves outside saveDir is skipped
                            // without a request.
                            if (!isWithinDir(saveDir, saveFile)) {
                                continue;
                            }
                            mRequest =
                                    new Request.Builder()
                                            .url(entity.getGamePath() + "/save/" + fileNames[i])
                                            .build();
                            try {
                                mResponse = client.newCall(mRequest).execute();
                                if (mResponse.isSuccessful()) {
                                    FileUtils2.writeBytes(saveFile.getPath(), mResponse.body().bytes());
                                    ++successCounter;
                                } else {
                                    // A failed file adds nothing to successCounter, and the loop
                                    // goes on with the next name.
                                    mResponse.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 提示下载结果
                        final int messageRes;
                        // Skipped names still count in fileNames.length: with three names where
                        // one is skipped and two are written, the toast is "some", not "all".
                        if (successCounter == fileNames.length) {
                            messageRes = R.string.download_save_success_all;
                        } else if (successCounter > 0) {
                            messageRes = R.string.download_save_success_some;
                        } else {
                            messageRes = R.string.download_save_fail;
                        }
                        // requireActivity throws if the fragment is detached; the outer catch then
                        // logs the error and no toast appears.
                        fragment.requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ToastUtils.show(messageRes);
                            }
                        });
                    } else {
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. The base gets a trailing
     * separator, so a sibling such as "save2" does not pass as inside "save". A path that cannot
     * be resolved counts as outside.
     */
    private static boolean isWithinDir(final String dir, final File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public DownloadSaveListener(final LocalGameEntity entity, final HomeLocalGameFragment fragment,
            final String saveDir) {
        this.fragment = fragment;
        this.saveDir = saveDir;
        this.entity = entity;
    }

}
