package com.ixlerio.app.module.game.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;

import app.util.MiscUtils;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import utils.AppUtils2;
import helper.Decryptor;
import util.DigestUtils;
import util.FileUtils2;
import util.ImageUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

import app.state.AppState;

@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {

    /* 引用源活动 */
    public GamePlayerWebViewActivity activityRef = null;

    public RelativeLayout rootLayout;

    public Button backButton;

    public Button ambulanceControlButton;

    public Button firstButton;

    public Button backButton2;

    public Button extraButton;

    public Button moreButton;

    /* 引擎类型 */
    public int engineType;

    /* 游戏数据 */
    public LocalGameEntity gameEntity;

    /* 是否有补丁 */
    public boolean hasPatches;

    public int cacheSize;

    public boolean pluginExists;

    /* 当前补丁配置 */
    public JSONArray currentPatchArray;

    /* 补丁列表 */
    public final ArrayList patchList;

    // 作者列表
    public String[] authorList;

    public String[] blockedPaths;

    public int currentSaveIndex;

    // 基础路径
    public String baseUrl;

    public String[] profileNames;

    public static String[] cachedKeys;

    /* 加密文件的头部字节 */
    public final byte[] cipherHeader;

    /** 加密文件的自定义流 */
    public static final class PrefixedFileInputStream extends InputStream {
        public final RandomAccessFile file;
        public long remaining;
        public final byte[] prefix;
        public final int prefixLength;
        public int position;

        public PrefixedFileInputStream(RandomAccessFile raf, long remaining, byte[] prefix) {
            this.file = raf;
            this.remaining = remaining;
            this.prefix = prefix;
            this.position = 0;
            this.prefixLength = prefix == null ? 0 : prefix.length;
        }

        @Override
        public final int read() throws IOException {
            // Every prefix byte is served before any file byte, whatever the remaining count is.
            if (position < prefixLength) {
                // The mask keeps bytes 0x80..0xFF as 128..255, so they are never mistaken for the
                // -1 end-of-stream value.
                return prefix[position++] & 0xFF;
            }
            // Once the counted bytes are used up, end of stream is reported even if the file holds
            // more.
            if (remaining <= 0) {
                return -1;
            }
            remaining--;
            return file.read();
        }

        @Override
        public final void close() throws IOException {
            // Only the file is closed; the prefix array is shared, not owned.
            file.close();
        }
    }

    /**
     * 加载补丁列表
     */
    public final void loadPatches(int type) {
        if (gameEntity.isPatchDisabled()) {
            return;
        }
        final ArrayList<String> authors = new ArrayList<>();
        String json = "";
        // Type 1 reads a local file; type 2 fetches over HTTP; types 3 and 4 read from the app's
        // packed data. Any other type leaves json empty, so only the patch groups are used.
        if (type == 1) {  // 从外部读取json文件
            final String filePath = MiscUtils.appendStrings(new StringBuilder(), baseUrl, "/patches.json");
            if (FileUtils2.fileExists(filePath)) {
                // The local path inserts a "/" after baseUrl, while the HTTP URL below is joined
                // directly. So for type 2, baseUrl must already end with a separator.
                json = FileUtils2.readText(filePath);
            }
        } else {
            if (type == 2) {  // 外部/本地HTTP
                final OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(baseUrl + "patches.json")
                        .build();
                try {
                    // execute() blocks, so type 2 must not be called on the main thread.
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        json = response.body().string();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (type == 3 || type == 4) {  // 加密patches.json
                    final byte[] bytes = IxleRio.getInstance().getAopFile("patches.json");
                    if (bytes != null) {
                        json = new String(bytes);
                    }
                }
            }
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                final JSONObject root = new JSONObject(json);
                String platformMode = "";
                // Engine type 1 reads the "rpgmmv" array and type 2 reads "rpgmmz". Other engines
                // skip patches.json entirely.
                if (engineType == 1) {
                    platformMode = "rpgmmv";
                } else {
                    if (engineType == 2) {
                        platformMode = "rpgmmz";
                    }
                }
                if (!TextUtils.isEmpty(platformMode)) {
                    currentPatchArray = root.optJSONArray(platformMode);
                    if (currentPatchArray != null) {
                        hasPatches = true;
                        PatchEntity patchEntity;
                        String author;
                        String descInGame, inFile, preg;
                        JSONObject patch;
                        final int length = currentPatchArray.length();
                        for (int i = 0; i < length; i++) {
                            patch = currentPatchArray.optJSONObject(i);
                            author = patch.optString("author", "");
                            descInGame = patch.optString("comment");
                            inFile = patch.optString("key");
                            preg = patch.optString("value");
                            // Entries from patches.json are always enabled, with sort and engine
                            // set to 0.
                            patchEntity = new PatchEntity(true, 0, 0, "", author, descInGame, "", "", inFile, preg);
                            // Duplicates are skipped as judged by PatchEntity equality, across
                            // both sources.
                            if (!patchList.contains(patchEntity)) {
                                patchList.add(patchEntity);
                            }
                            if (!TextUtils.isEmpty(author) && !authors.contains(author)) {
                                authors.add(author);
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        final String remoteJson = gameEntity.getPatchGroups();
        if (!TextUtils.isEmpty(remoteJson)) {
            ArrayList<PatchGroupEntity> groupEntities = new ArrayList<>();
            try {
                ArrayList<PatchEntity> patchEntities;
                JSONObject group;
                final JSONArray root = new JSONArray(remoteJson);
                JSONArray patches;
                JSONObject patch;
                boolean enable;
                int sort, engine;
                String version, author, title, description, inFile, pattern, replacement;
                final int length = root.length();
                for (int i = 0; i < length; i++) {
                    group = root.optJSONObject(i);
                    if (group != null) {
                        patches = group.optJSONArray("patches");
                        patchEntities = new ArrayList<>();
                        if (patches != null) {
                            int j1 = patches.length();
                            for (int j = 0; j < j1; j++) {
                                patch = patches.optJSONObject(j);
                                if (patch != null) {
                                    enable = patch.optBoolean("enable");
                                    sort = patch.optInt("sort");
                                    engine = patch.optInt("engine");
                                    version = patch.optString("engineVersion");
                                    author = patch.optString("author");
                                    title = patch.optString("title");
                                    description = patch.optString("description");
                                    inFile = patch.optString("inFile");
                                    pattern = patch.optString("pattern");
                                    replacement = patch.optString("replacement");
                                    patchEntities.add(new PatchEntity(enable, sort, engine, version,
                                            author, title, description, inFile, pattern, replacement));
                                }
                            }
                        }
                        enable = group.optBoolean("enable");
                        sort = group.optInt("sort");
                        engine = group.optInt("engine");
                        version = group.optString("engineVersion");
                        author = group.optString("author");
                        title = group.optString("title");
                        description = group.optString("description");
                        final PatchGroupEntity md = new PatchGroupEntity(enable, sort, engine, version,
                                author, title, description, patchEntities);
                        groupEntities.add(md);
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            PatchGroupEntity group;
            List<PatchEntity> patchEntities;
            final int length = groupEntities.size();
            for (int i = 0; i < length; i++) {
                group = groupEntities.get(i);
                // Patches in a disabled group are ignored even if they are enabled themselves.
                if (group.isEnable()) {
                    patchEntities = group.getPatches();
                    if (patchEntities != null) {
                        final int length1 = patchEntities.size();
                        PatchEntity entity;
                        String author;
                        for (int j = 0; j < length1; j++) {
                            entity = patchEntities.get(j);
                            if (entity.isEnable()) {
                                // hasPatches is only ever set here, never cleared, so a prior true
                                // value from patches.json is kept.
                                if (!hasPatches) {
                                    hasPatches = true;
                                }
                                if (!patchList.contains(entity)) {
                                    patchList.add(entity);
                                }
                                author = entity.getAuthor();
                                if (!TextUtils.isEmpty(author) && !authors.contains(author)) {
                                    authors.add(author);
                                }
                            }
                        }
                    }
                    // An enabled group's author is listed even when none of its patches is
                    // enabled.
                    final String author = group.getAuthor();
                    if (!TextUtils.isEmpty(author) && !authors.contains(author)) {
                        authors.add(author);
                    }
                }
            }
        }
        // Guarantees authorList has at least one entry.
        if (authors.isEmpty()) {
            authors.add(getString(R.string.anonymous));
        }
        authorList = authors.toArray(new String[0]);
    }

    /**
     * 加载补丁插件
     */
    public final String loadPluginScript() {
        // Only engine types 1 and 2 get the plugin.
        if (engineType != 1 && engineType != 2) {
            return null;
        }
        byte[] bytes = new byte[0];
        final InputStream input = FileUtils2.openAsset(getApplicationContext(), "js/plugins/IxleRio_Plugin.dist.js");
        try {
            int a;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            while ((a = input.read()) != -1) {
                stream.write(a);
            }
            bytes = stream.toByteArray();
            stream.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        String decrypted = null;
        try {
            final byte[] bkey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            final byte[] biv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            decrypted = Decryptor.decrypt(new String(bytes), bkey, biv);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Null when decryption throws.
        return decrypted;
    }

    /**
     * 打开加密文件流
     */
    public final PrefixedFileInputStream openPatchedStream(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(filePath);
                // available() is taken as the file length. A 1000-byte file gives 968 bytes read
                // from disk after the prefix. A file shorter than 32 bytes gives a negative count,
                // so only the prefix is read.
                final long size = inputStream.available() - 32;
                final byte[] copy = cipherHeader;
                // The FileInputStream only measures the size and is closed in finally. This
                // RandomAccessFile is owned by the returned stream and closed by its close().
                final RandomAccessFile raf = new RandomAccessFile(filePath, "r");
                raf.seek(32);
                return new PrefixedFileInputStream(raf, size, copy);
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * For key 0, the text is wrapped in an orange span when this app is older than the game
     * requires. For key 1, it is wrapped when the number in text is below the required version
     * code. Other keys, or any parse failure, return text unchanged.
     */
    public final String colorizeIfOutdated(int key, String text) {
        try {
            String mode;
            if (key == 0) {
                mode = gameEntity.getRequiredAppVersion();
                if (!TextUtils.isEmpty(mode)) {
                    // Dots are dropped before comparing, e.g. "1.2.3" becomes 123, compared
                    // against the app version code.
                    int v = Integer.parseInt(mode.replace(".", ""));
                    if (AppUtils2.getVersionCode() < v) {
                        // Masking drops the alpha byte so exactly six hex digits are printed. For
                        // example, 0xFF123456 becomes "#123456".
                        mode = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(activityRef, R.color.orange)));
                        text = "<span style=\"color:" + mode + "\">" + text + "</span>";
                    }
                }
            } else {
                if (key == 1) {
                    mode = gameEntity.getRequiredVersionCode();
                    if (!TextUtils.isEmpty(mode)) {
                        int v = Integer.parseInt(mode);
                        // With key 1, text itself must be an integer version code.
                        if (Integer.parseInt(text) < v) {
                            mode = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(activityRef, R.color.orange)));
                            text = "<span style=\"color:" + mode + "\">" + text + "</span>";
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 缓存图片数据
     */
    public final WebResourceResponse cacheImageResponse(String path, String cachePath, boolean isPatched) {

        InputStream decoder = null;
        BitmapFactory.Options options = null;
        FileOutputStream fos = null;
        Bitmap bitmap = null;

        try {
            if (isPatched) {
                decoder = openPatchedStream(cachePath);
            } else {
                decoder = FileUtils2.openInputStream(cachePath);
            }
            if (decoder == null) {
                return null;
            }
            options = ImageUtils.decodeBounds(decoder);
            // Decoding bounds consumes the stream, so it is closed here and the file is reopened
            // for each later pass.
            decoder.close();
            decoder = null;
            final File cacheDir = this.getCacheDir();
            // Only images wider or taller than AppState.bufferSize are downsampled and cached.
            // Smaller ones fall through and the method returns null.
            if (options.outWidth > AppState.bufferSize || options.outHeight > AppState.bufferSize) {
                // 以原始文件内容计算缓存文件名
                decoder = FileUtils2.openInputStream(cachePath);
                if (decoder == null) {
                    return null;
                }
                final String tmp = DigestUtils.toHexString(DigestUtils.digest(decoder));
                decoder.close();
                decoder = null;

                final File largeImageFile = new File(cacheDir, tmp);
                // Strips the extension, e.g. "img/pictures/a.png" becomes "img/pictures/a". The
                // key may contain directories, hence the mkdirs below.
                final String imageKey = path.replace("." + FileUtils2.getExtension(path), "");
                final File mappingFile = new File(cacheDir, imageKey);
                // A cached image is reused only when its stored sample size is also present.
                if (largeImageFile.exists() && mappingFile.exists()) {
                    final int sampleSize = FileUtils2.readInt(mappingFile);
                    // The sample size is published under the same key whether it was loaded from
                    // disk or freshly computed.
                    AppState.cache.put(imageKey, sampleSize);
                    return new WebResourceResponse(null, null, FileUtils2.openStream(largeImageFile));
                }
                mappingFile.getParentFile().mkdirs();
                if (isPatched) {
                    decoder = openPatchedStream(cachePath);
                } else {
                    decoder = FileUtils2.openInputStream(cachePath);
                }
                if (decoder == null) {
                    return null;
                }
                int sampleSize = ImageUtils.calculateInSampleSize(options.outWidth, options.outHeight, AppState.bufferSize, AppState.bufferSize);
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                // This is a third read of the file; the previous stream was consumed by the
                // digest.
                bitmap = BitmapFactory.decodeStream(decoder, null, options);
                decoder.close();
                decoder = null;

                if (bitmap == null) {
                    return null;
                }
                try {
                    fos = new FileOutputStream(largeImageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    bitmap.recycle();
                    bitmap = null;

                    // The PNG is fully written and closed before the mapping file is written. If
                    // the process stops in between, the next call finds no mapping and rebuilds
                    // the image.
                    fos.close();
                    fos = null;
                    AppState.cache.put(imageKey, sampleSize);
                    FileUtils2.writeText(mappingFile, sampleSize + "");
                    // Null MIME type and encoding are passed; the body is the cached PNG.
                    return new WebResourceResponse(null, null, FileUtils2.openStream(largeImageFile));
                } catch (final Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                            fos = null;
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (final IOException e) {
            // 读取失败时直接返回 null
        } finally {
            if (decoder != null) {
                try {
                    decoder.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
