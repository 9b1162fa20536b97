package com.ixlerio.app.module.game.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import util.BitmapUtils;
import util.FileUtils2;
import util.HashUtils;
import util.TextSanitizer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {

    public Button menuButton;
    public Button backButton;
    public Button saveButton;
    public Button loadButton;
    public Button settingsButton;
    public Button keyboardButton;
    public Button hideButton;
    public Button exitButton;

    /**
     * This index prefixes every cache subdirectory for split frames and digest-named sheets.
     */
    public int cacheDirIndex = 0;
    public boolean nodeInjection;
    public boolean dynamicInjection;

    public int currentSaveIndex;

    public LocalGameEntity gameEntity2;
    /**
     * Values 1 and 2 select the two font-substitution schemes in resolveRequest.
     */
    public int engineType;

    public String baseUrl;
    public String gameDirectory;
    public int cacheSize;

    /**
     * This is compared with the decoded, query-free request URL to detect the main page.
     */
    public String indexUrl;

    public RelativeLayout rootLayout;
    public String[] profileNames;

    public final WebResourceResponse resolveRequest(String requestedUrl, boolean forMainFrame) {
        String cleanUrl;
        // The query is cut off before decoding, so cache-busting suffixes such as "?v=2" do not
        // break path matching. An encoded "%3F" stays part of the path.
        int queryIndex = requestedUrl.indexOf("?");
        if (queryIndex > -1) {
            cleanUrl = requestedUrl.substring(0, queryIndex);
        } else {
            cleanUrl = requestedUrl;
        }
        String decodedPath = TextSanitizer.decode(cleanUrl);

        if (forMainFrame && decodedPath.equals(indexUrl)) {
            String htmlContent;
            String fileUri = decodedPath.replace("file://", "");
            if (!FileUtils2.exists(fileUri)) {
                htmlContent = null;
            } else {
                byte[] bytes = FileUtils2.readBytes(fileUri);
                htmlContent = applyPatches("index.html", new String(bytes));

                // The second replace of "</head>" inserts node.js before the new "</head>", so
                // override.js always loads first and node.js after it.
                htmlContent = htmlContent.replace("</head>", "\t<script type=\"text/javascript\" src=\"override.js\"></script>\n\t</head>");

                if (nodeInjection) {
                    htmlContent = htmlContent.replace("</head>", "\t<script type=\"text/javascript\" src=\"node.js\"></script>\n\t</head>");
                }

                if (dynamicInjection) {
                    // This tag goes after "</html>", so it runs after the whole document. If the
                    // page has no "</html>", nothing is injected.
                    htmlContent = htmlContent.replace("</html>", "</html>\n<script type=\"text/javascript\" src=\"dynamic_injection.js\"></script>\n");
                }
            }
            // Returning null lets the WebView load the page itself. This happens when the index
            // file is missing or the patched HTML is empty.
            if (TextUtils.isEmpty(htmlContent)) return null;
            byte[] htmlBuffer = htmlContent.getBytes(StandardCharsets.UTF_8);
            InputStream htmlStream = new ByteArrayInputStream(htmlBuffer);

            return new WebResourceResponse("text/html", "utf-8", htmlStream);
        } else if (decodedPath.startsWith("file://")) {
            String localResourcePath = decodedPath.replace("file://", "");
            // Only file URLs that resolve, after canonicalisation, to a path under baseUrl are
            // served. Anything else gets null.
            if (!isInsideBase(localResourcePath)) return null;
            String resolvedPath = decodedPath.replace("file://" + baseUrl + "/", "");
            if (resolvedPath.equals("js/plugins/IxleRio_Plugin.js")) {
                String loadedAssetText = loadPluginScript();

                if (TextUtils.isEmpty(loadedAssetText)) return null;
                byte[] pluginBuffer = loadedAssetText.getBytes(StandardCharsets.UTF_8);
                InputStream pluginStream = new ByteArrayInputStream(pluginBuffer);

                return new WebResourceResponse(null, null, pluginStream);
            } else if (resolvedPath.equals("override.js")) {
                String loadedAssetText = loadOverrideScript();

                if (TextUtils.isEmpty(loadedAssetText)) return null;
                loadedAssetText = prepareOverrideScript(loadedAssetText);
                byte[] inBuffer = loadedAssetText.getBytes(StandardCharsets.UTF_8);
                InputStream overrideStream = new ByteArrayInputStream(inBuffer);

                return new WebResourceResponse(null, null, overrideStream);
            } else if (resolvedPath.equals("node.js")) {
                String loadedAssetText = loadOverrideScript();

                if (TextUtils.isEmpty(loadedAssetText)) return null;
                // The override script is split on "var x=null;". node.js serves the text before
                // the first marker.
                String[] split = loadedAssetText.split("var x=null;");
                loadedAssetText = split[0];
                byte[] inBuffer1 = loadedAssetText.getBytes(StandardCharsets.UTF_8);
                InputStream nodeStream = new ByteArrayInputStream(inBuffer1);

                return new WebResourceResponse(null, null, nodeStream);
            } else if (resolvedPath.equals("dynamic_injection.js")) {
                String loadedAssetText = loadOverrideScript();

                if (TextUtils.isEmpty(loadedAssetText)) return null;
                String[] split = loadedAssetText.split("var x=null;");
                // The script must hold at least two markers, because the text after the second one
                // is served here.
                loadedAssetText = split[2];
                byte[] inBuffer2 = loadedAssetText.getBytes(StandardCharsets.UTF_8);
                InputStream injectionStream = new ByteArrayInputStream(inBuffer2);

                return new WebResourceResponse(null, null, injectionStream);
            } else if (resolvedPath.contains("node_modules/")) {
                // Any path containing "node_modules/" is served from the app's assets, not from
                // the game folder.
                InputStream is = FileUtils2.openAsset(getApplicationContext(), resolvedPath);
                WebResourceResponse wrr = new WebResourceResponse(null, null, is);
                return wrr;
            } else if (resolvedPath.startsWith("fonts/") && !resolvedPath.endsWith(".css")) {
                // Only engine types 1 and 2 handle fonts here. Any other type falls through to the
                // generic file handling.
                if (this.engineType == 1) {
                    if (!TextUtils.isEmpty(gameEntity2.getMainFont()) && FileUtils2.exists(FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity2.getMainFont())) {
                        String fontPath = FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity2.getMainFont();
                        InputStream fontStream = FileUtils2.openStream(fontPath);
                        WebResourceResponse fontResponse = new WebResourceResponse(null, null, fontStream);
                        return fontResponse;
                    }
                    // When the game ships the requested font, null lets the WebView load it. Only
                    // a missing font is replaced by the system DroidSans.
                    if (FileUtils2.exists(localResourcePath)) return null;

                    InputStream droidSansStream = FileUtils2.openStream("/system/fonts/DroidSans.ttf");
                    WebResourceResponse droidSansResponse = new WebResourceResponse(null, null, droidSansStream);
                    return droidSansResponse;
                } else if (this.engineType == 2) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(baseUrl);
                    builder.append("/");
                    builder.append("data/System.json");
                    String envPath = builder.toString();
                    if (FileUtils2.exists(envPath)) {
                        String systemJson = FileUtils2.readText(envPath);
                        HashMap fontConfig = parseAdvancedFonts(systemJson);

                        if (fontConfig != null) {
                            String mainFontName = (String) fontConfig.get("mainFontFilename");
                            String numberFontName = (String) fontConfig.get("numberFontFilename");
                            // The entity's main font replaces only the file named mainFontFilename
                            // in data/System.json. The number font below works the same way with
                            // numberFontFilename.
                            if (!TextUtils.isEmpty(gameEntity2.getMainFont()) && resolvedPath.equals("fonts/" + mainFontName) && FileUtils2.exists(FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity2.getMainFont())) {
                                String mainFontPath = FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity2.getMainFont();
                                InputStream mainFontStream = FileUtils2.openStream(mainFontPath);
                                WebResourceResponse mainFontResponse = new WebResourceResponse(null, null, mainFontStream);
                                return mainFontResponse;
                            }
                            if (!TextUtils.isEmpty(gameEntity2.getNumberFont()) && resolvedPath.equals("fonts/" + numberFontName) && FileUtils2.exists(FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity2.getNumberFont())) {
                                String numberFontPath = FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity2.getNumberFont();
                                InputStream numberFontStream = FileUtils2.openStream(numberFontPath);
                                WebResourceResponse numberFontResponse = new WebResourceResponse(null, null, numberFontStream);
                                return numberFontResponse;
                            }
                        }
                    }
                    if (FileUtils2.exists(localResourcePath)) return null;

                    InputStream fallbackFontStream = FileUtils2.openStream("/system/fonts/DroidSans.ttf");
                    WebResourceResponse fallbackFontResponse = new WebResourceResponse(null, null, fallbackFontStream);
                    return fallbackFontResponse;
                }
            }

            String extension = FileUtils2.getExtension(localResourcePath);
            if (FileUtils2.exists(localResourcePath)) {
                File file = new File(localResourcePath);
                long length = file.length();

                // A zero-length .js file gets an empty script response. Zero-length files of other
                // types go on to normal handling.
                if (length <= 0L) {
                    String format = extension.toLowerCase();
                    if (format.equals("js")) {
                        byte[] emptyBuf = "".getBytes(StandardCharsets.UTF_8);
                        InputStream emptyStream = new ByteArrayInputStream(emptyBuf);

                        return new WebResourceResponse(null, null, emptyStream);
                    }
                }
                String lowerExtension = extension.toLowerCase();
                int i = -1;
                switch (lowerExtension) {
                    case "js":
                        i = 1;
                        break;
                    case "png":
                        i = 2;
                        break;
                    case "png_":
                        i = 3;
                        break;
                    case "rpgmvp":
                        i = 0;
                        break;
                }
                // Extension codes: 0 is rpgmvp, 1 is js, 2 is png, 3 is png_, and -1 is anything
                // else. Codes 0, 2 and 3 end up in the image cache path below only when it is
                // enabled. Otherwise they reach the final null, and the WebView loads the file
                // itself.
                if (i != 0) {
                    if (i == 1) {
                        String content;
                        if (resolvedPath.equals("js/main.js")) {
                            String jsBody = FileUtils2.readText(localResourcePath);
                            // The plugin entry is pushed into $plugins before PluginManager.setup,
                            // so the game requests js/plugins/IxleRio_Plugin.js, which is answered
                            // above. If the exact setup line is absent, main.js passes through
                            // unchanged.
                            content = jsBody.replace("PluginManager.setup($plugins);", "$plugins.push(JSON.parse(\"{\\\"name\\\":\\\"IxleRio_Plugin\\\",\\\"status\\\":true,\\\"description\\\":\\\"\\\",\\\"parameters\\\":{}}\"));\n//console.log(JSON.stringify($plugins));\nPluginManager.setup($plugins);");
                        } else if (isBlockedPlugin(resolvedPath)) {
                            content = patchScript(resolvedPath);
                        } else {
                            content = FileUtils2.readText(localResourcePath);
                        }
                        // applyPatches runs on every script, whether it was rewritten, replaced or
                        // read as is.
                        String htmlData = applyPatches(resolvedPath, content);
                        byte[] scriptBuf = htmlData.getBytes(StandardCharsets.UTF_8);
                        ByteArrayInputStream scriptStream = new ByteArrayInputStream(scriptBuf);
                        return new WebResourceResponse("application/javascript", null, scriptStream);
                    }
                    if (i == 2) {
                        if (gameEntity2.isSplitActorFrames() && resolvedPath.startsWith("img/sv_actors/")) {
                            if (resolvedPath.startsWith("img/sv_actors/frame/")) {
                                StringBuilder sb = new StringBuilder();
                                // A frame request maps onto the files written below. For example,
                                // "img/sv_actors/frame/Actor1/0_1.png" with index 0 resolves to
                                // "0/img/sv_actors/frame/Actor1/0_1.png" under the cache dir.
                                int cacheIndex = cacheDirIndex;
                                sb.append(cacheIndex);
                                String relativePath = resolvedPath.replace("." + FileUtils2.extensionOf(resolvedPath), "");
                                sb.append("/" + relativePath + ".png");
                                String cachePath = sb.toString();
                                File cacheFile = new File(getCacheDir(), cachePath);
                                if (cacheFile.exists()) {
                                    InputStream cachedStream = FileUtils2.openFileStream(cacheFile);
                                    WebResourceResponse cachedResponse = new WebResourceResponse(null, null, cachedStream);
                                    return cachedResponse;
                                }
                            }
                            InputStream actorStream = null;
                            try {
                                File actorsDir = getCacheDir();
                                actorStream = FileUtils2.openStream(localResourcePath);
                                if (actorStream == null) return null;
                                // The cache key is a digest of the sheet's encoded bytes plus
                                // "framed". A changed image gets a new key and is split again.
                                String md5 = HashUtils.digest("MD5", HashUtils.encode(HashUtils.readStream(actorStream)) + "framed");
                                actorStream.close();
                                File cachedFile = new File(actorsDir, cacheDirIndex + "/" + md5);

                                String frameName = FileUtils2.getBaseName(localResourcePath);
                                String relativeDir = FileUtils2.getParentPath(resolvedPath);
                                // This path must match the one built for frame requests above:
                                // index/parent of the sheet/frame/sheet base name.
                                File frameDir = new File(actorsDir, cacheDirIndex + "/" + relativeDir + "/frame/" + frameName);

                                // Both the keyed file and the frame directory must exist. If
                                // either is missing, all 54 frames are regenerated.
                                if (cachedFile.exists() && frameDir.exists()) {
                                    InputStream cachedSheetStream = FileUtils2.openFileStream(cachedFile);
                                    return new WebResourceResponse("image/png", null, cachedSheetStream);
                                }
                                frameDir.mkdirs();
                                // The bounds pass consumed the stream, so the file is opened again
                                // for the full decode.
                                actorStream = FileUtils2.openStream(localResourcePath);
                                if (actorStream == null) return null;
                                BitmapFactory.Options options = BitmapUtils.decodeBounds(actorStream);
                                actorStream.close();
                                actorStream = FileUtils2.openStream(localResourcePath);
                                if (actorStream == null) return null;
                                // The options come from the bounds pass and must be switched back
                                // to a full decode, or no bitmap is returned.
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeStream(actorStream, null, options);
                                actorStream.close();
                                if (bitmap == null) return null;
                                // The side-view sheet is a 9 x 6 grid: 18 motions with 3 frames each
                                int frameWidth = options.outWidth / 9;
                                int frameHeight = options.outHeight / 6;
                                File previewFrame = null;

                                // Motion m (0..17) and frame f (0..2) sit at grid cell x = (m / 6)
                                // * 3 + f, y = m % 6. So motions 0-5 fill grid columns 0-2 top to
                                // bottom, 6-11 fill columns 3-5, and 12-17 fill 6-8. For example,
                                // motion 7 frame 2 is cell (5, 1).
                                for (int column = 0; column < 18; column++) {
                                    for (int row = 0; row < 3; row++) {
                                        int cellX = ((column / 6) * 3) + row;
                                        int cellY = column % 6;
                                        File frameFile = new File(frameDir, column + "_" + row + ".png");
                                        // Motion 0 frame 1 answers the request for the whole sheet
                                        // and is what gets copied into the digest-named cache
                                        // file.
                                        if (column == 0 && row == 1) {
                                            previewFrame = frameFile;
                                        }
                                        Bitmap portion = Bitmap.createBitmap(bitmap, cellX * frameWidth, cellY * frameHeight, frameWidth, frameHeight);
                                        if (portion != null) {
                                            FileOutputStream writer = null;

                                            try {
                                                writer = new FileOutputStream(frameFile);
                                                portion.compress(Bitmap.CompressFormat.PNG, 100, writer);
                                                portion.recycle();
                                                System.gc();
                                                writer.flush();
                                                writer.close();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            } finally {
                                                if (writer != null) {
                                                    try {
                                                        writer.close();
                                                    } catch (IOException ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                bitmap.recycle();
                                System.gc();

                                // The cache file keyed by the digest holds this single frame, so a
                                // later cache hit also serves one frame rather than the full
                                // sheet.
                                FileUtils2.copyFile(previewFrame, cachedFile);

                                InputStream previewStream = FileUtils2.openFileStream(previewFrame);
                                WebResourceResponse frameResponse = new WebResourceResponse(null, null, previewStream);
                                return frameResponse;
                            } catch (IOException ex) {
                                return null;
                            } finally {
                                if (actorStream != null) {
                                    try {
                                        actorStream.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else if (gameEntity2.isImageCacheEnabled()) {
                            return cacheImageResponse(resolvedPath, localResourcePath, false);
                        }
                    } else if (i == 3) {
                        if (gameEntity2.isImageCacheEnabled()) {
                            return cacheImageResponse(resolvedPath, localResourcePath, true);
                        }
                    } else {
                        // Other existing files are streamed raw. If the open fails, the response
                        // carries a null stream.
                        FileInputStream fileInputStream;
                        try {
                            fileInputStream = new FileInputStream(localResourcePath);
                        } catch (FileNotFoundException e5) {
                            e5.printStackTrace();
                            fileInputStream = null;
                        }
                        WebResourceResponse miscResponse = new WebResourceResponse(null, null, fileInputStream);
                        return miscResponse;
                    }
                }

                if (gameEntity2.isImageCacheEnabled()) {
                    return cacheImageResponse(resolvedPath, localResourcePath, true);
                }
            } else {
                // The requested file is missing: look for the format the game ships instead
                String lowerExtension = extension.toLowerCase();
                int i = -1;
                switch (lowerExtension) {
                    case "m4a":
                        i = 0;
                        break;
                    case "mp4":
                        i = 1;
                        break;
                    case "jpg":
                        i = 2;
                        break;
                    case "webp":
                        i = 3;
                        break;
                    case "webm":
                        i = 4;
                        break;
                    case "png":
                        i = 5;
                        break;
                    case "rpgmvm":
                        i = 6;
                        break;
                }
                String templateUrl;
                switch (i) {
                    case 0:
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + ".m4a", FileUtils2.getBaseName(localResourcePath) + ".ogg");
                        break;
                    case 1:
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + ".mp4", FileUtils2.getBaseName(localResourcePath) + ".webm");
                        break;
                    case 2:
                    case 3:
                    case 5:
                        // A missing image is looked up as .webp, then .jpg, then .png. For
                        // example, a missing "a.png" is tried as "a.webp", then "a.jpg", then
                        // "a.png" again.
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + "." + extension.toLowerCase(), FileUtils2.getBaseName(localResourcePath) + ".webp");

                        if (!FileUtils2.exists(templateUrl)) {
                            templateUrl = templateUrl.replace(FileUtils2.getBaseName(templateUrl) + ".webp", FileUtils2.getBaseName(templateUrl) + ".jpg");

                            if (!FileUtils2.exists(templateUrl))
                                templateUrl = templateUrl.replace(FileUtils2.getBaseName(templateUrl) + ".jpg", FileUtils2.getBaseName(templateUrl) + ".png");
                        }

                        break;
                    case 4:
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + ".webm", FileUtils2.getBaseName(localResourcePath) + ".mp4");
                        break;
                    case 6:
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + ".rpgmvm", FileUtils2.getBaseName(localResourcePath) + ".rpgmvo");
                        break;
                    default:
                        templateUrl = localResourcePath;
                        break;
                }
                // If the substitute is also missing, the request is handed on with the substitute
                // path.
                if (!FileUtils2.exists(templateUrl)) {
                    return interceptRequest(templateUrl);
                }

                FileInputStream assetStream;
                try {
                    assetStream = new FileInputStream(templateUrl);
                } catch (FileNotFoundException e6) {
                    e6.printStackTrace();
                    assetStream = null;
                }
                WebResourceResponse assetResponse = new WebResourceResponse(null, null, assetStream);
                return assetResponse;
            }
        }
        return null;
    }

    private boolean isInsideBase(String path) {
        // With no baseUrl set, every path counts as inside.
        if (TextUtils.isEmpty(baseUrl)) return true;
        try {
            String base = new File(baseUrl).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator keeps a sibling such as "/g/www2" from matching base
            // "/g/www".
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
