/*
 * Opens the picture selector for attaching media to a news item, and previews the attachments
 * already chosen, both for the owning activity. openGallery2 hides the keyboard and builds a
 * selection model from the activity's mime type, style and engine. It adds UCrop options tinted
 * from the style, plus crop, preview, watermark and filter hooks, then launches with the current
 * selection so the result comes back through the activity's launcher. openImagePreview shows the
 * same adapter data full screen from a given position.
 */
package com.ixlerio.app.module.home.node;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.ixlerio.app.R;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;

import adapter.NewsImageActions;
import util.StoragePermission;

import java.io.File;

/**
 * 添加附件处理回调
 */
public final class NewsImageSelectListener implements NewsImageActions.Callback {
    public final AddNodeNewsActivity activity;

    public NewsImageSelectListener(AddNodeNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openGallery2() {
        AddNodeNewsActivity a = activity;
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(a.et_content.getWindowToken(), 0);
        a.et_name.clearFocus();
        a.et_content.clearFocus();

        PictureSelectionModel selectionModel = PictureSelector.create((Context) a.activityContext)
            .openGallery(a.selectMimeType)
            .setSelectorUIStyle(a.pictureStyle)
            .setImageEngine(a.selectionMode)
            .setCompressEngine(new AddNodeNewsActivity.CompressEngine());

        // Crop output and the picker's sandbox query both use the activity's sandbox directory.
        String cutPath = a.getSandboxDirectory();
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setCropOutputPathDir(a.getSandboxDirectory());
        options.setMaxScaleMultiplier(100);
        if (a.pictureStyle != null && a.pictureStyle.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle mainStyle = a.pictureStyle.getSelectMainStyle();
            boolean isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
                options.setToolbarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(a.activityContext, R.color.ps_color_grey));
                options.setToolbarColor(ContextCompat.getColor(a.activityContext, R.color.ps_color_grey));
            }
            TitleBarStyle titleBarStyle = a.pictureStyle.getTitleBarStyle();
            // 直接返回主题样式的标题文本颜色
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(a.activityContext, R.color.ps_color_white));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(a.activityContext, R.color.ps_color_grey));
            options.setToolbarColor(ContextCompat.getColor(a.activityContext, R.color.ps_color_grey));
            options.setToolbarWidgetColor(ContextCompat.getColor(a.activityContext, R.color.ps_color_white));
        }
        selectionModel.setEditMediaInterceptListener(new AddNodeNewsActivity.CropInterceptor(cutPath, options))
            .setPreviewInterceptListener(new AddNodeNewsActivity.PreviewInterceptor());

        File filesDir = a.activityContext.getExternalCacheDir();
        // Watermark output goes to a Mark folder under the external cache directory, created when
        // absent, and is passed on as a path ending in a separator.
        File mark = new File(filesDir, "Mark");
        if (!mark.exists()) {
            mark.mkdirs();
        }
        String markPath = mark.getAbsolutePath() + File.separator;

        selectionModel.setAddBitmapWatermarkListener(a.new WatermarkEventListener(markPath))
            .setQueryFilterListener(new NoopQueryFilter())
            .setQuerySandboxDir(a.getSandboxDirectory())
            .isOnlyObtainSandboxDir(a.cb_select_from_cache_directory.isChecked())
            .isPreviewFullScreenMode(false)
            .isPreviewZoomEffect(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(9)
            .setSelectedData(a.mediaAdapter.data)
            .forResult(a.activityResultLauncher);

    }

    @Override
    public void openImagePreview(int position) {
        AddNodeNewsActivity a = activity;
        // 清除editText的焦点
        a.et_name.clearFocus();
        a.et_content.clearFocus();
        a.mRecyclerView.requestFocus();
        PictureSelector.create(a)
            .openPreview()
            .setImageEngine(a.selectionMode)
            .setSelectorUIStyle(a.pictureStyle)
            .isPreviewFullScreenMode(false)
            .isPreviewZoomEffect(a.selectMimeType != SelectMimeType.ofAudio(), a.mRecyclerView)
            .setExternalPreviewEventListener(a.new ExternalPreviewListener())
            .setInjectActivityPreviewFragment(new StoragePermission())
            .startActivityPreview(position, true, a.mediaAdapter.data);
    }
}
