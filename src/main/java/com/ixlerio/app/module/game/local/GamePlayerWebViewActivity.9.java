package com.ixlerio.app.module.game.local;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.google.protobuf.a_2;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import util.TextSanitizer;
import util.FileUtils2;
import text.Concat;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import permissions.dispatcher.RuntimePermissions;

/**
 * Activity that hosts the game WebView and builds responses for its requests from local files or
 * from IxleRio's store. The annotation lets PermissionsDispatcher generate the runtime-permission
 * helper for this activity.
 */
@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {

    /**
     * Mode 4 lowercases every lookup path before it is resolved, so stored names are matched in
     * lower case.
     */
    public int      loadMode;
    public int      cacheSize;
    /**
     * 1 and 2 select the two font-lookup branches in makeResponse; any other value skips font
     * handling.
     */
    public int      engineType;
    public String   baseUrl;
    public String   gameDirectory;
    public String   indexUrl;
    public LocalGameEntity gameEntity;
    public boolean  flagD;
    public boolean  dynamicInjection;
    public LocalGameEntity gameEntity2;
    public Button   menuButton;
    public Button   backButton;
    public Button   saveButton;
    public Button   loadButton;
    public Button   speedButton;
    public Button   keyboardButton;
    public Button   settingsButton;
    public RelativeLayout overlayLayout;

    public final WebResourceResponse makeResponse(String url, boolean allPass) {
        int mark = url.indexOf("?");
        String source = mark > -1 ? url.substring(0, mark) : url;
        source = TextSanitizer.sanitize(source);
        if (allPass && source.equals(indexUrl)) {
            final String htmlUrl = source.replace("file://" + baseUrl + "/", "");
            byte[] htmlBytes = IxleRio.getInstance().getAopFile(htmlUrl);
            String htmlData = htmlBytes != null ? new String(htmlBytes) : null;
            if (htmlData != null) {
                htmlData = applyPatches("index.html", htmlData);
                //注入独立的js
                htmlData = htmlData.replace("</head>", "\t<script type=\"text/javascript\" src=\"override.js\"></script>\n\t</head>");
                // This runs after the override.js tag is inserted, so node.js is placed after
                // override.js in the head.
                if (flagD) {
                    htmlData = htmlData.replace("</head>", "\t<script type=\"text/javascript\" src=\"node.js\"></script>\n\t</head>");
                }
                // Appended after </html>, so this script is parsed after the whole document.
                if (dynamicInjection) {
                    htmlData = htmlData.replace("</html>", "</html>\n<script type=\"text/javascript\" src=\"dynamic_injection.js\"></script>\n");
                }
            }
            // A missing or empty page yields null rather than an empty response.
            return htmlData != null && !TextUtils.isEmpty(htmlData) ? new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(htmlData.getBytes(StandardCharsets.UTF_8))) : null;
        } else if (source.startsWith("file://")) {

            String path;

            // Collapses doubled slashes left when the URL path repeats a separator, e.g.
            // "js//plugins/x.js" becomes "js/plugins/x.js".
            path = source.replace("file://" + baseUrl + "/", "").replace("//", "/");

            // Served from loadPluginScript; main.js is patched below to register this plugin, so
            // both must use the same name.
            if (path.equals("js/plugins/IxleRio_Plugin.js")) {
                String output = loadPluginScript();
                return TextUtils.isEmpty(output) ? null : new WebResourceResponse(null, null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)));
            }

            if (path.equals("override.js")) {
                String input = getBaseUrl();
                if (TextUtils.isEmpty(input)) return null;
                String output = buildHtml(input);
                return new WebResourceResponse(null, null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)));
            }

            if (path.equals("node.js")) {
                String input = getBaseUrl();
                if (TextUtils.isEmpty(input)) return null;
                // Everything before the first "var x=null;" marker.
                String output = input.split("var x=null;")[0];
                return new WebResourceResponse(null, null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)));
            }
            if (path.equals("dynamic_injection.js")) {
                String input = getBaseUrl();
                if (TextUtils.isEmpty(input)) return null;
                // Index 2 needs at least two markers in the text; it is the part after the second
                // marker.
                String output = input.split("var x=null;")[2];
                return new WebResourceResponse(null, null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)));
            }

            if (path.contains("node_modules/")) {
                return new WebResourceResponse(null, null, FileUtils2.openAsset(getApplicationContext(), path));
            }

            // Checked before any lowercasing, so in mode 4 a request for "Fonts/..." does not
            // enter this branch.
            if (path.startsWith("fonts/") && !path.endsWith(".css")) {
                if (engineType == 1) {
                    // A font file kept in the game directory overrides every font request.
                    if (!TextUtils.isEmpty(gameEntity2.h()) && FileUtils2.isFile(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity2.h())) {
                        return new WebResourceResponse(null, null, FileUtils2.streamOf(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity2.h()));
                    }
                    path = (loadMode == 4) ? path.toLowerCase() : path;
                    byte[] buffer = IxleRio.getInstance().getAopFile(path);
                    // Engine 1 always answers a font request: stored font first, then the system
                    // DroidSans as last resort.
                    return buffer != null ? new WebResourceResponse(null, null, new ByteArrayInputStream(buffer)) : new WebResourceResponse(null, null, FileUtils2.streamOf("/system/fonts/DroidSans.ttf"));
                }

                // When system.json is missing or unparsable, engine 2 falls through to general
                // file handling.
                if (engineType == 2) {
                    byte[] buffer = IxleRio.getInstance().getAopFile("data/system.json");
                    if (buffer != null) {
                        HashMap map = parseAdvancedFonts(new String(buffer));
                        if (map != null) {
                            String mainFontFilename = (String) map.get("mainFontFilename");
                            String numberFontFilename = (String) map.get("numberFontFilename");
                            // Only the main and number fonts named in system.json can be replaced
                            // by files in the game directory.
                            if (!TextUtils.isEmpty(gameEntity2.h()) && path.equals("fonts/" + mainFontFilename) && FileUtils2.isFile(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity2.h())) {
                                return new WebResourceResponse(null, null, FileUtils2.streamOf(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity2.h()));
                            } else if (!TextUtils.isEmpty(gameEntity2.i()) && path.equals("fonts/" + numberFontFilename) && FileUtils2.isFile(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity2.i())) {
                                return new WebResourceResponse(null, null, FileUtils2.streamOf(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity2.i()));
                            }
                            path = (loadMode == 4) ? path.toLowerCase() : path;
                            buffer = IxleRio.getInstance().getAopFile(path);
                            return buffer != null ? new WebResourceResponse(null, null, new ByteArrayInputStream(buffer)) : new WebResourceResponse(null, null, FileUtils2.streamOf("/system/fonts/DroidSans.ttf"));
                        }
                    }
                }
            }

            String sourcePath;
            // Extension and base name come from the possibly lowercased path, so later swaps keep
            // that casing.
            sourcePath = (loadMode == 4) ? path.toLowerCase() : path;
            String subfix = FileUtils2.extensionOf(sourcePath);
            String prefix = FileUtils2.baseNameOf(sourcePath);

            // Local files are read only for relative paths that never climb above the game root.
            if (!gameEntity.C() && staysInside(sourcePath)) {
                File file = new File(FileUtils2.resolveDirectory(gameEntity.u()), sourcePath);
                // Each case serves the local file if present, else tries the paired extension; a
                // miss breaks out to the store lookup below.
                switch (subfix.toLowerCase()) {
                    case "m4a":
                    case "ogg": {
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.streamOf(file.getPath()));
                        }
                        String alterPath = "";
                        // ogg and m4a stand in for each other; the same pairing holds for the
                        // underscored variants, rpgmvo/rpgmvm and mp4/webm.
                        if (subfix.toLowerCase().equals("ogg")) alterPath = a_2.k(prefix, ".m4a", sourcePath, Concat.pair(prefix, ".ogg"));
                        else if (subfix.toLowerCase().equals("m4a")) alterPath = a_2.k(prefix, ".ogg", sourcePath, Concat.pair(prefix, ".m4a"));
                        file = new File(FileUtils2.resolveDirectory(gameEntity.u()), alterPath);
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.streamOf(file.getPath()));
                        }
                        break;
                    }
                    case "m4a_":
                    case "ogg_": {
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.streamOf(file.getPath()));
                        }
                        String alterPath = "";
                        if (subfix.toLowerCase().equals("ogg_")) alterPath = a_2.k(prefix, ".m4a_", sourcePath, Concat.pair(prefix, ".ogg_"));
                        else if (subfix.toLowerCase().equals("m4a_")) alterPath = a_2.k(prefix, ".ogg_", sourcePath, Concat.pair(prefix, ".m4a_"));
                        file = new File(FileUtils2.resolveDirectory(gameEntity.u()), alterPath);
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.streamOf(file.getPath()));
                        }
                        break;
                    }
                    case "png_":
                    case "png":
                    case "rpgmvp": {
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.streamOf(file.getPath()));
                        }
                        break;
                    }
                    case "rpgmvo":
                    case "rpgmvm": {
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.streamOf(file.getPath()));
                        }
                        String alterPath = "";
                        if (subfix.toLowerCase().equals("rpgmvm")) alterPath = a_2.k(prefix, ".rpgmvo", sourcePath, Concat.pair(prefix, ".rpgmvm"));
                        else if (subfix.toLowerCase().equals("rpgmvo")) alterPath = a_2.k(prefix, ".rpgmvm", sourcePath, Concat.pair(prefix, ".rpgmvo"));
                        file = new File(FileUtils2.resolveDirectory(gameEntity.u()), alterPath);
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.streamOf(file.getPath()));
                        }
                        break;
                    }
                    case "mp4":
                    case "webm": {
                        if (file.exists()) {
                            // MIME type is resolved in three steps: file metadata, then content
                            // sniffing, then a guess from the file name.
                            String mime = FileUtils2.mimeTypeOf(file);
                            if (TextUtils.isEmpty(mime)) {
                                if (FileUtils2.isMp4(file.getPath())) {
                                    mime = "video/mp4";
                                } else if (FileUtils2.isWebm(file.getPath())) {
                                    mime = "video/webm";
                                }
                            }

                            if (TextUtils.isEmpty(mime)) mime = FileUtils2.guessMimeType(file.getAbsolutePath());

                            return new WebResourceResponse(mime, "base64", FileUtils2.streamOf(file.getPath()));
                        }
                        String alterPath = "";
                        if (subfix.toLowerCase().equals("mp4")) alterPath = a_2.k(prefix, ".webm", sourcePath, Concat.pair(prefix, ".mp4"));
                        else if (subfix.toLowerCase().equals("webm")) alterPath = a_2.k(prefix, ".mp4", sourcePath, Concat.pair(prefix, ".webm"));
                        file = new File(FileUtils2.resolveDirectory(gameEntity.u()), alterPath);
                        if (file.exists()) {
                            String mime = FileUtils2.mimeTypeOf(file);
                            if (TextUtils.isEmpty(mime)) {
                                if (FileUtils2.isMp4(file.getPath())) {
                                    mime = "video/mp4";
                                } else if (FileUtils2.isWebm(file.getPath())) {
                                    mime = "video/webm";
                                }
                            }

                            if (TextUtils.isEmpty(mime)) mime = FileUtils2.guessMimeType(file.getAbsolutePath());

                            return new WebResourceResponse(mime, "base64", FileUtils2.streamOf(file.getPath()));
                        }
                        break;
                    }
                }
            }

            byte[] resourceBytes = IxleRio.getInstance().getAopFile(sourcePath);

            if (resourceBytes != null) {

                // An empty script is served as an empty body and skips patching; empty files of
                // other types still get a normal response below.
                if (resourceBytes.length <= 0) {
                    switch (subfix.toLowerCase()) {
                        case "js":
                            return new WebResourceResponse(null, null, new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8)));
                        default:
                            break;
                    }
                }

                switch (subfix.toLowerCase()) {
                    case "js": {
                        String data = null;
                        if (sourcePath.equals("js/main.js")) {
                            data = new String(resourceBytes);
                            // Adds the IxleRio_Plugin entry to $plugins right before setup, so the
                            // plugin served above is loaded with the rest.
                            data = data.replace(
                                    "PluginManager.setup($plugins);",
                                    "$plugins.push(JSON.parse(\"{\\\"name\\\":\\\"IxleRio_Plugin\\\",\\\"status\\\":true,\\\"description\\\":\\\"\\\",\\\"parameters\\\":{}}\"));\n//console.log(JSON.stringify($plugins));\nPluginManager.setup($plugins);"
                            );
                        } else {
                            // Uses the path before lowercasing, unlike the store lookup.
                            if (isBlockedPlugin(path)) {
                                data = patchBody(path);
                            } else {
                                data = new String(resourceBytes);
                            }
                        }

                        // Every script, patched or not, passes through applyPatches before being
                        // served.
                        data = applyPatches(sourcePath, data);
                        return new WebResourceResponse("application/javascript", null, new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
                    }
                    case "png_":
                    case "rpgmvp": {
                        WebResourceResponse response;
                        // A null decode result falls back to the raw stored bytes.
                        if (gameEntity2.I()) {
                            response = decodeCachedResponse(resourceBytes, sourcePath, true);
                        } else {
                            response = null;
                        }
                        return response != null ? response : new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                    }
                    case "png": {
                        WebResourceResponse response;
                        if (gameEntity2.I()) {
                            response = decodeCachedResponse(resourceBytes, sourcePath, false);
                        } else {
                            response = null;
                        }
                        return response != null ? response : new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                    }
                    case "mp4":
                    case "webm": {
                        boolean flag = false;
                        // Content decides the type, not the extension: a ".webm" name holding MP4
                        // bytes is served as video/mp4.
                        if (resourceBytes.length >= 8) {
                            byte[] slice = new byte[8];
                            System.arraycopy(resourceBytes, 0, slice, 0, slice.length);
                            ByteBuffer buffer = ByteBuffer.wrap(slice);
                            buffer.order(ByteOrder.BIG_ENDIAN);
                            int magic32 = buffer.getInt();
                            if ((slice[4] == (byte) 0x66 && slice[5] == (byte) 0x74 && slice[6] == (byte) 0x79 && slice[7] == (byte) 0x70) //ftyp
                                    || (magic32 == 0x6D703432) //mp42
                                    || (magic32 == 0x69736F6D) //isom
                                    || (magic32 == 0x6D703431)) {//mp41
                                flag = true;
                            }
                        }

                        String mime = null;
                        if (flag) {
                            mime = "video/mp4";
                        } else {
                            flag = false;
                            // The webm test needs at least 26 bytes; shorter data falls back to a
                            // guess from the name.
                            if (resourceBytes.length >= 26) {
                                byte[] slice = new byte[26];
                                System.arraycopy(resourceBytes, 0, slice, 0, slice.length);
                                if (slice[22] == (byte) 130 &&
                                        slice[23] == (byte) 132 &&
                                        slice[24] == (byte) 119 &&
                                        slice[25] == (byte) 101/*webm doctype*/) {
                                    flag = true;
                                }
                            }
                            if (flag) mime = "video/webm";
                        }

                        if (TextUtils.isEmpty(mime)) mime = FileUtils2.guessMimeType(sourcePath);
                        return new WebResourceResponse(mime, null, new ByteArrayInputStream(resourceBytes));
                    }
                    default: {
                        return new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                    }
                }

            } else {
                // Stored file missing: try the same base name with a paired extension.
                String alterPath = "";
                switch (subfix.toLowerCase()) {
                    case "ogg_":
                        alterPath = a_2.k(prefix, ".m4a_", sourcePath, Concat.pair(prefix, ".ogg_"));
                        break;
                    case "m4a_":
                        alterPath = a_2.k(prefix, ".ogg_", sourcePath, Concat.pair(prefix, ".m4a_"));
                        break;
                    case "ogg":
                        alterPath = a_2.k(prefix, ".m4a", sourcePath, Concat.pair(prefix, ".ogg"));
                        break;
                    case "m4a":
                        alterPath = a_2.k(prefix, ".ogg", sourcePath, Concat.pair(prefix, ".m4a"));
                        break;
                    case "rpgmvo":
                        alterPath = a_2.k(prefix, ".rpgmvm", sourcePath, Concat.pair(prefix, ".rpgmvo"));
                        break;
                    case "rpgmvm":
                        alterPath = a_2.k(prefix, ".rpgmvo", sourcePath, Concat.pair(prefix, ".rpgmvm"));
                        break;
                    case "mp4":
                        alterPath = a_2.k(prefix, ".webm", sourcePath, Concat.pair(prefix, ".mp4"));
                        break;
                    case "webm":
                        alterPath = a_2.k(prefix, ".mp4", sourcePath, Concat.pair(prefix, ".webm"));
                        break;
                    case "jpg":
                    case "webp":
                    case "png":
                        // Images try .webp, then .jpg, and finally fall back to the .png name,
                        // e.g. "a.png" tries "a.webp", then "a.jpg", then "a.png".
                        alterPath = a_2.k(prefix, ".webp", sourcePath, Concat.triple(prefix, ".", subfix));
                        resourceBytes = IxleRio.getInstance().getAopFile(alterPath);

                        if (resourceBytes == null) {
                            alterPath = a_2.k(prefix, ".jpg", alterPath, Concat.pair(prefix, ".webp"));
                            resourceBytes = IxleRio.getInstance().getAopFile(alterPath);
                            if (resourceBytes == null) {
                                alterPath = a_2.k(prefix, ".png", alterPath, Concat.pair(prefix, ".jpg"));
                            }
                        }
                        break;
                    case "png_":
                        // png_ has no paired extension, so alterPath stays empty and the request
                        // goes to interceptRequest.
                        break;
                }

                if (TextUtils.isEmpty(alterPath)) {
                    return interceptRequest(sourcePath);
                } else {
                    // Bytes already fetched in the image chain are served directly, with no second
                    // lookup.
                    if (resourceBytes != null) {
                        return new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                    } else {
                        resourceBytes = IxleRio.getInstance().getAopFile(alterPath);
                        if (resourceBytes != null) {
                            return new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                        } else {
                            return interceptRequest(sourcePath);
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Walks the segments and tracks depth below the root; "." and empty segments are ignored.
     * "a/../../b" reaches -1 and is rejected, while "a/./b/../c" ends at depth 2 and is accepted.
     */
    private static boolean staysInside(String relative) {
        int depth = 0;
        // Splits on both forward and back slashes, so "..\\" is caught as well.
        for (String part : relative.split("[/\\\\]")) {
            if (part.isEmpty() || part.equals(".")) continue;
            if (part.equals("..")) {
                if (--depth < 0) return false;
            } else {
                depth++;
            }
        }
        return true;
    }

}
