/*
 * Worker thread that runs one update request and passes the outcome to the checker's main-thread
 * handler. run calls HttpClient.request with the URL, parameters and result map. A network failure
 * or unparsable body sends status 0. A 200 response stores the parsed JSON in the checker and
 * sends its "s" value. Any other code only clears AppState.isUpdating, without a toast.
 */
package support;

import android.os.Message;

import util.HttpClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.AppState;

public final class UpdateRequestThread extends Thread {
    public final UpdateChecker checker;
    public final HashMap params;
    public final HashMap result;
    public final String url;

    public UpdateRequestThread(UpdateChecker updateChecker, String str, HashMap hashMap, HashMap hashMap2) {
        this.checker = updateChecker;
        this.url = str;
        this.params = hashMap;
        this.result = hashMap2;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        HttpClient.request(this.url, this.params, this.result, new HttpClient.HttpCallback() {
            @Override // util.HttpClient.HttpCallback
            public final void onFailure() {
                // The handler clears isUpdating and, for a check the user asked for, reports 0 as a
                // failure.
                UpdateRequestThread.this.checker.handler.sendEmptyMessage(0);
            }

            @Override // util.HttpClient.HttpCallback
            public final void onResponse(int code, String str) {
                // This path sends no message, so the handler never runs and no failure toast
                // appears even for a check the user asked for.
                if (code != 200) {
                    // Any non-200 code clears isUpdating.
                    AppState.isUpdating = false;
                } else {
                    try {
                        try {
                            // updateInfo is set before the message is sent, so the handler always
                            // finds the matching answer.
                            UpdateRequestThread.this.checker.updateInfo = new JSONObject(str);
                            Message message = new Message();
                            // optInt returns 0 when "s" is missing or not a number, which the
                            // handler treats as a failure code.
                            message.what = UpdateRequestThread.this.checker.updateInfo.optInt("s");
                            UpdateRequestThread.this.checker.handler.sendMessage(message);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            UpdateRequestThread.this.checker.handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        });
    }
}
