package com.ixlerio.app.core;

import android.content.Context;
import android.widget.Toast;

public final class AppUtils {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
