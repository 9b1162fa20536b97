/*
 * Downloads a game's save files into a chosen folder when a dialog button is pressed. On a
 * background thread it creates the folder and records it on the activity. It then fetches a
 * newline-separated file list from the server's /save path, requests each /save/<name>, and writes
 * the bytes under the folder, skipping names that would resolve outside it. Back on the UI thread
 * it shows a toast for all, some or no files saved and refreshes the save path label.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

import com.ixlerio.app.R;

import util.FileUtils2;
import util.ToastUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SaveDownloadListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity; 
	public final String savePath;
    
	public SaveDownloadListener(AddLocalGameActivity activity, String savePath)
	{
        this.activity = activity;
		this.savePath = savePath;
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. For example, with
     * base /data/save the name ../x resolves to /data/x and is rejected.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/saves from matching base
        // /data/save, and it also rejects a path equal to the base itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		// Android does not allow network calls on the main thread, so the listing and every
		// download run on a new thread.
		new Thread() {
            @Override
            public void run() {
                FileUtils2.createDir(savePath);
                AddLocalGameActivity activity = SaveDownloadListener.this.activity;
                activity.savePath = savePath;		
                OkHttpClient client = new OkHttpClient();
                // 先获取存档文件列表，再逐个下载
                Request request = new Request.Builder().url(activity.serverUrl + "/save").build();
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String html = response.body().string();
                        // split drops trailing empty strings, so a final newline adds no entry. A
                        // skipped or failed name still counts in files.length, so the "all"
                        // message needs every name to succeed.
                        String[] files = html.split("\n");
                        int success = 0;
                        for (int i = 0; i < files.length; i++) {
                            Request request2 = new Request.Builder().url(activity.serverUrl + "/save/" + files[i]).build();
                            try {
                                File target = new File(savePath, files[i]);
                                if (!isInside(new File(savePath), target)) {
                                    continue;
                                }
                                Response response2 = client.newCall(request2).execute();
                                if (response2.isSuccessful()) {
                                    FileUtils2.writeBytes(target.getPath(), response2.body().bytes());
                                    success++;
                                } else {
                                    response2.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // For example, 3 of 3 downloaded gives the "all" message, 2 of 3 gives the
                        // "some" message and 0 of 3 gives the failure message.
                        final int id = (success == files.length) ? R.string.download_save_success_all : ((success > 0) ? R.string.download_save_success_some : R.string.download_save_fail);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLong(id);
                                activity.tv_save.setText(activity.getDisplayPath(activity.savePath));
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
}
