/*
 * Builds and sends one multipart reply to the current feedback thread. run reads the display
 * preferences, device details, the typed text and the local game count into form fields. It then
 * shrinks each picked image into a WebP file in the image directory. Finally it posts the form
 * through postAfi, bound to the activity's lifecycle, with the request on the IO scheduler and
 * results on the main thread. Success goes to FeedbackReplyCallback with the same timestamp, and
 * errors go to FeedbackErrorAction. Image decoding and file writing happen on whatever thread runs
 * this task.
 */
package feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.ixlerio.app.module.feedback.FeedbackMsgActivity;
import com.ixlerio.app.module.feedback.FeedbackReplyCallback;

import app.network.ApiClient;

import util.AppContextHolder;
import utils.AppUtils2;
import util.FileUtils2;
import utils.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FeedbackSubmitTask implements Runnable {
    public final FeedbackMsgActivity activity;
    public final ArrayList images;
    public final String content;

    public FeedbackSubmitTask(FeedbackMsgActivity feedbackMsgActivity, ArrayList arrayList, String str) {
        this.activity = feedbackMsgActivity;
        this.images = arrayList;
        this.content = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FeedbackMsgActivity feedbackMsgActivity = this.activity;
        // One timestamp is both sent as "st" and handed to FeedbackReplyCallback, so the two carry
        // the same value.
        int stamp = AppContextHolder.currentTimeSeconds();
        int listType = PrefsUtils.getInt("LIST_TYPE", 0);
        int displayMode = PrefsUtils.getInt("DISPLAY_MODE", 0);
        int iconType = PrefsUtils.getInt("ICON_TYPE", 0);
        int iconCorner = PrefsUtils.getInt("ICON_CORNER", 10);
        // The four preference ints are joined with no separator; with the defaults 0, 0, 0, 10 the
        // "u" field is "00010".
        StringBuilder sb = new StringBuilder();
        sb.append(listType);
        sb.append(displayMode);
        sb.append(iconType);
        sb.append(iconCorner);
        // The static FeedbackMsgActivity.currentFeedback must be set before run, since its id
        // fills "i" and its uid fills "ti"; "fi" is always "0".
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder().addFormDataPart("i", "" + FeedbackMsgActivity.currentFeedback.getId()).addFormDataPart("fi", "0").addFormDataPart("ti", "" + FeedbackMsgActivity.currentFeedback.getUid()).addFormDataPart("di", PrefsUtils.getString("DEVICE_UUID", "")).addFormDataPart("st", "" + stamp).addFormDataPart("b", Build.BRAND).addFormDataPart("m", Build.MODEL).addFormDataPart("o", Build.VERSION.RELEASE).addFormDataPart("v", AppUtils2.getVersionName()).addFormDataPart("w", this.content).addFormDataPart("u", sb.toString()).addFormDataPart("n", "" + feedbackMsgActivity.countLocalGames());
        // Each entry is a file path, and null or empty paths add no image part.
        for (int i = 0; i < this.images.size(); i++) {
            String path = (String) this.images.get(i);
            okhttp3.RequestBody requestBody = null;
            File file = null;
            if (!TextUtils.isEmpty(path)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight without building a bitmap;
                // the flag is cleared before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                int width = options.outWidth;
                int height = options.outHeight;
                int sampleSize = 1;
                // Scale the longer side down towards 1280 pixels.
                int ratio = (width <= height || width <= 1280) ? (width >= height || height <= 1280) ? 1 : height / 1280 : width / 1280;
                if (ratio > 0) {
                    sampleSize = ratio;
                }
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                Context applicationContext = feedbackMsgActivity.getApplicationContext();
                // The millisecond timestamp keeps names apart between images of one submit, unless
                // two land in the same millisecond.
                file = new File(FileUtils2.getImageDir(), "compressed_" + System.currentTimeMillis() + ".webp");
                // A picture that fails to decode, encode or write is left out of the upload.
                FileOutputStream fileOutputStream = null;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The first pass uses quality 50; the loop below runs only if that result is
                    // over 100 KB.
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);
                    fileOutputStream = new FileOutputStream(file);
                    int quality = 20;
                    // Starting at 20, one retry re-encodes at quality 20 and drops quality to -10,
                    // which ends the loop; whatever size that gives is written.
                    while (byteArrayOutputStream.toByteArray().length / 1024 > 100 && quality >= 10) {
                        byteArrayOutputStream.reset();
                        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, byteArrayOutputStream);
                        quality -= 30;
                    }
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                    fileOutputStream.close();
                    byteArrayOutputStream.close();
                    // The written file is registered with the media scanner before it is attached.
                    FileUtils2.scanFile(applicationContext, file.getPath());
                    requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/webp"), file);
                } catch (Exception unused) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    file = null;
                }
            }
            // A non-null file here always has a request body, because file is cleared on any
            // failure before the body is made.
            if (file != null) {
                builder.addFormDataPart("img[]", FileUtils2.getFileName(file.getAbsolutePath()), requestBody);
            }
        }
        okhttp3.MultipartBody build = builder.setType(okhttp3.MultipartBody.FORM).build();
        // The error handler runs on the main thread after observeOn, so its toast is shown from
        // the UI thread.
        ApiClient.createAppApi().postAfi(build).compose(feedbackMsgActivity.bindToLifecycle()).doOnSubscribe(new FeedbackStartAction(feedbackMsgActivity, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FeedbackReplyCallback(feedbackMsgActivity, stamp, 0), new FeedbackErrorAction(feedbackMsgActivity, 1));
    }
}
