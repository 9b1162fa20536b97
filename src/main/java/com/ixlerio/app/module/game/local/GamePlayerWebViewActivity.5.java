package com.ixlerio.app.module.game.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import util.FileUtils2;
import util.DigestUtils;
import util.ImageUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.state.AppState;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import permissions.dispatcher.RuntimePermissions;

/**
 * Activity that serves downscaled images as WebView responses. An image is scaled only when a side
 * exceeds AppState.bufferSize, and the result is cached as a PNG in the cache directory.
 */
@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {
    public static String[] sharedValues;
    public Button primaryButton;
    public int currentIndex;
    public String[] secondaryValues;
    public RelativeLayout rootLayout;
    public String[] primaryValues;
    public Button secondaryButton;
    public boolean active;
    /**
     * 16-byte header that replaces the 32-byte prefix of encrypted image data
     */
    public final byte[] headerBytes;
    public int pendingIndex;

    /**
     * Returns a response for the scaled copy of the given image bytes. It returns null when the
     * data is empty, already fits, fails to decode or cannot be cached.
     */
    public final WebResourceResponse createScaledResponse(byte[] bytes, String key, boolean encrypted) {
        if (encrypted) {
            if (bytes.length > 0) {
                // The result is 16 bytes shorter: the 32-byte prefix is dropped and the 16 header
                // bytes are put in front, so 100 input bytes give 16 + 68 = 84.
                byte[] decoded = new byte[bytes.length - 16];
                System.arraycopy(headerBytes, 0, decoded, 0, 16);
                System.arraycopy(bytes, 32, decoded, 16, bytes.length - 32);
                bytes = decoded;
            } else {
                bytes = null;
            }
        }
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options boundsOpt = new BitmapFactory.Options();
        // Reads only the dimensions, so no pixel memory is allocated.
        boundsOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, boundsOpt);

        // Both sides within the limit means no scaled copy is needed.
        if (boundsOpt.outWidth <= AppState.bufferSize
                && boundsOpt.outHeight <= AppState.bufferSize) {
            return null;
        }
        File cacheDir = getCacheDir();
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            digest = null;
        }
        // The scaled file is named by the MD5 of the decoded bytes, so identical images share one
        // cache entry.
        File file = new File(cacheDir, DigestUtils.toHex(digest));
        // Every "." plus extension is removed from the key. The resulting file holds the sample
        // size used for this key.
        String name = key.replace("." + FileUtils2.extension(key), "");
        File temp = new File(cacheDir, name);
        // Rejects keys such as "../x" whose canonical path leaves the cache directory.
        if (!isInside(cacheDir, temp)) {
            return null;
        }
        // A hit needs both files to exist. The stored sample size is put back into AppState.cache.
        if (file.exists() && temp.exists()) {
            Integer sample = Integer.valueOf(FileUtils2.readInt(temp));
            AppState.cache.put(name, sample);
            return new WebResourceResponse(null, null, FileUtils2.openStream(file));
        }
        // The key may contain subdirectories, which must exist before the marker file is written.
        temp.getParentFile().mkdirs();
        int sampleSize = ImageUtils.calculateSampleSize(boundsOpt.outWidth,
                boundsOpt.outHeight, AppState.bufferSize, AppState.bufferSize);
        BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
        decodeOpt.inSampleSize = sampleSize;
        decodeOpt.inJustDecodeBounds = false;

        Bitmap tmpBm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOpt);
        if (tmpBm != null) {
            FileOutputStream fileStream = null;
            try {
                fileStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument has no effect.
                tmpBm.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
                tmpBm.recycle();
                // Nulling after release keeps the finally block from closing or recycling a second
                // time.
                tmpBm = null;
                fileStream.close();
                fileStream = null;
                // The sample size is recorded only after the PNG is fully written and closed.
                AppState.cache.put(name, sampleSize);
                FileUtils2.writeText(temp, "" + sampleSize);
                return new WebResourceResponse(null, null, FileUtils2.openStream(file));
            } catch (Exception ez) {
                ez.printStackTrace();
            } finally {
                try {
                    if (fileStream != null) {
                        fileStream.close();
                    }
                    if (tmpBm != null) {
                        tmpBm.recycle();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return null;
    }

    private static boolean isInside(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The trailing separator makes the cache directory itself and siblings like "cache2"
            // fail the check.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Gives the same result as createScaledResponse, but fetches the image from url. Any
     * IOException gives null.
     */
    public final WebResourceResponse downloadScaledResponse(String url, String key, boolean encrypted) {
        OkHttpClient clientzz = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // stream that is still open when the method leaves
        InputStream tempIs = null;
        try {
            Response response = clientzz.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            tempIs = response.body().byteStream();
            if (tempIs == null) {
                return null;
            }

            BitmapFactory.Options options;
            byte[] arrbyte;
            if (!encrypted) {
                // Reading the bounds consumes the stream, so the body is fetched again for the
                // full decode.
                options = ImageUtils.decodeBounds(tempIs);
                tempIs.close();
                tempIs = null;
                arrbyte = null;
            } else {
                tempIs.available();
                byte[] bytes = response.body().bytes();
                if (bytes != null && bytes.length > 0) {
                    arrbyte = new byte[bytes.length - 16];
                    System.arraycopy(headerBytes, 0, arrbyte, 0, 16);
                    System.arraycopy(bytes, 32, arrbyte, 16, bytes.length - 32);
                } else {
                    arrbyte = null;
                }
                if (arrbyte == null) {
                    return null;
                }
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(arrbyte, 0, arrbyte.length, options);
            }
            if (options.outWidth <= AppState.bufferSize && options.outHeight <= AppState.bufferSize) {
                return null;
            }

            File cache = getCacheDir();
            // A second request supplies a fresh stream for the hash. The hash covers the body as
            // served, before any header swap.
            Response tmpResp = clientzz.newCall(request).execute();
            if (tmpResp.isSuccessful() && tmpResp.body() != null) {
                tempIs = tmpResp.body().byteStream();
            }
            if (tempIs == null) {
                return null;
            }
            String digest = DigestUtils.toHex(DigestUtils.md5(tempIs));
            tempIs.close();
            tempIs = null;

            File file = new File(cache, digest);
            String name = key.replace("." + FileUtils2.extension(key), "");
            File uploadFile = new File(cache, name);
            if (!isInside(cache, uploadFile)) {
                return null;
            }
            if (file.exists() && uploadFile.exists()) {
                Integer sample = Integer.valueOf(FileUtils2.readInt(uploadFile));
                AppState.cache.put(name, sample);
                return new WebResourceResponse(null, null, FileUtils2.openStream(file));
            }
            uploadFile.getParentFile().mkdirs();
            // A third request gives the stream for the unencrypted decode. Encrypted data is
            // decoded from arrbyte instead.
            Response limitBoundRes = clientzz.newCall(request).execute();
            if (limitBoundRes.isSuccessful() && limitBoundRes.body() != null) {
                tempIs = limitBoundRes.body().byteStream();
            } else {
                tempIs = null;
            }
            if (tempIs == null) {
                return null;
            }

            int w = options.outWidth;
            int h = options.outHeight;
            int scale = ImageUtils.calculateSampleSize(w, h, AppState.bufferSize, AppState.bufferSize);
            Bitmap tempBitmap;
            if (encrypted) {
                if (arrbyte == null) {
                    return null;
                }
                BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
                decodeOpt.inSampleSize = scale;
                decodeOpt.inJustDecodeBounds = false;
                tempBitmap = BitmapFactory.decodeByteArray(arrbyte, 0, arrbyte.length, decodeOpt);
            } else {
                BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
                decodeOpt.inSampleSize = scale;
                decodeOpt.inJustDecodeBounds = false;
                tempBitmap = BitmapFactory.decodeStream(tempIs, null, decodeOpt);
                tempIs.close();
                tempIs = null;
            }
            if (tempBitmap == null) {
                return null;
            }

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                tempBitmap.recycle();
                tempBitmap = null;
                fout.close();
                fout = null;
                AppState.cache.put(name, scale);
                FileUtils2.writeText(uploadFile, "" + scale);
                return new WebResourceResponse(null, null, FileUtils2.openStream(file));
            } catch (Exception e8) {
                e8.printStackTrace();
            } finally {
                try {
                    if (fout != null) {
                        fout.close();
                    }
                    if (tempBitmap != null) {
                        tempBitmap.recycle();
                    }
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
            }
            return null;
        } catch (IOException ee) {
            return null;
        } finally {
            // Closes whichever response stream is still open after an early return or an
            // exception.
            if (tempIs != null) {
                try {
                    tempIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
