/*
 * Runnable that hands a stored context and message to one of four helper calls, chosen by a mode
 * fixed at construction.
 */
package com.ixlerio.app.core;

import android.content.Context;

import com.developer.filepicker.utils.ToastUtil;

/**
 *  <br>Package: com.ixlerio.app.core
 */
public final class ToastTask implements Runnable {
    public final int mode;
    public final Context context;
    public final String message;

    public ToastTask(Context context,String message, int mode) {
        this.mode = mode;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {

        // Modes 0, 1 and 2 each pick their own helper; every other value, such as 3 or -1, falls
        // to ToastUtil.c.
        switch (mode) {
            case 0: {
                AppUtils.showToast(context, message);
                break;
            }
            case 1: {
                com.developer.filepicker.utils.AppUtils.a(context, message);
                break;
            }
            case 2: {
                ToastUtil.d(context, message);
                break;
            }
            default: {
                ToastUtil.c(context, message);
                break;
            }
        }

    }
}
