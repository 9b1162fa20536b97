/*
 * Connects the game WebView's browser callbacks to the activity. Console messages are handed to
 * the activity's executor as ConsoleMessageTask, JavaScript alert, confirm and prompt calls are
 * shown as native dialogs whose button listeners settle the pending result, and page load progress
 * drives an animated progress bar.
 */
package com.ixlerio.app.module.game.local;

import util.DensityUtils;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixlerio.app.R;


import app.game.player.LoadingOverlayAnimListener;

/**
 * WebChrome 客户端
 */
public final class GameWebChromeClient extends WebChromeClient {
    public final GamePlayerWebViewActivity activity;

    public GameWebChromeClient(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Logging runs on the executor so import handling and list updates do not block this
        // callback; returning true marks the message as handled.
        activity.executor.execute(new ConsoleMessageTask(this, consoleMessage));
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String msg, JsResult result) {
        AlertDialog.Builder build = new AlertDialog.Builder(activity.activityRef);
        if (TextUtils.isEmpty(msg)) {
            build.setTitle(" ");
        } else {
            build.setTitle(msg);
        }
        build.setPositiveButton(R.string.ok, new AlertOkListener(result));
        // Not cancelable, so the dialog closes only through a button, and every button settles the
        // JsResult the page is waiting on.
        build.setCancelable(false);
        build.show();
        // Returning true keeps the page's alert call waiting until AlertOkListener confirms the
        // result.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String msg, JsResult result) {
        AlertDialog.Builder build = new AlertDialog.Builder(activity.activityRef);
        if (TextUtils.isEmpty(msg)) {
            build.setTitle(" ");
        } else {
            build.setTitle(msg);
        }
        build.setPositiveButton(R.string.ok, new ConfirmOkListener(result));
        // OK and cancel map to true and false for the page's confirm call.
        build.setNegativeButton(R.string.cancel, new ConfirmCancelListener(result));
        build.setCancelable(false);
        build.show();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String msg, String defaultValue, JsPromptResult result) {
        AlertDialog.Builder build = new AlertDialog.Builder(this.activity.activityRef);
        if (TextUtils.isEmpty(msg)) {
            build.setTitle(" ");
        } else {
            build.setTitle(msg);
        }
        //构建一个包含输入框的线性布局
        LinearLayout layout = new LinearLayout(this.activity.activityRef);
        layout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the input spans the dialog width, inset 20
        // dp on each side.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(DensityUtils.dpToPx(20.0F), 0, DensityUtils.dpToPx(20.0F), 0);
        EditText et = new EditText(this.activity.activityRef);
        et.setText(defaultValue);
        layout.addView(et, params);
        build.setView(layout);
        // The listener holds the EditText and reads it on click, so the prompt returns whatever is
        // typed by then, starting from defaultValue.
        build.setPositiveButton(R.string.ok, new PromptOkListener(result, et));
        build.setNegativeButton(R.string.cancel, new PromptCancelListener(result));
        build.setCancelable(false);
        build.show();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // Animates the bar from its current value to the new one over one second instead of
        // jumping; LoadingOverlayAnimListener receives the same progress value.
        ObjectAnimator animator = ObjectAnimator.ofInt(activity.progressBar, "progress", progress);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new LoadingOverlayAnimListener(activity, progress));
        animator.start();
        activity.progressValue = progress;
        // Only the final 100 callback clears progressRunning, while progressValue is updated on
        // every call.
        if (progress == 100) {
            activity.progressRunning = false;
        }
    }
}
