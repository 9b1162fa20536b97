package com.ixlerio.app.module.game.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.widget.InputControlsView;
import com.ixlerio.app.widget.TouchpadView;
import com.ixlerio.app.widget.game.local.ScrollLockedWebView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import util.DigestUtils;
import util.FileUtils2;
import util.ImageUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {



    public LocalGameEntity gameEntity;

    public String gameDirectory;

    public String baseUrl;

    public int engineType;

    public boolean dynamicInjection;

    public String[] blockedPaths;

    public boolean nodeEnabled;
    public boolean gamePaused;
    public static String[] cachedKeys;
    public int cacheSize;
    public long lastActionTime;

    public ScrollLockedWebView gameWebView;

    public InputControlProfile inputControlConfig;

    public BaseInputConnection inputConnection;


    public RelativeLayout containerLayout;

    public RelativeLayout menuLayout;
    public Button zoomButton;
    public Button hideButton;
    public Button cancelButton;
    public Button backButton;
    public Button closeButton;

    public Button reloadButton;

    public Button keyboardButton;
    public Button exitButton;

    public Button loadButton;

    public Button returnButton;

    public RelativeLayout rootLayout;

    public TouchpadView touchpadView;
    public InputControlsView inputControlsView;
    public RelativeLayout gamepadLayout;
    public Button gamepadButton;

    public int currentSaveIndex;
    public String[] profileNames;

    public Button menuButton;

    public Button buzzerButton;

    public Button toggleButton;

    public Button optionsButton;




    /**
     * Builds a replacement response for a game request, or returns null when none is produced.
     * Page requests are fetched with Jsoup and rewritten; other URLs are matched by their path
     * relative to baseUrl.
     */
    public final WebResourceResponse resolveResource(final String url, final boolean isPage) {
        WebResourceResponse webResourceResponse = null;
        if (isPage) {
            Document parse = null;
            try
            {
                // This fetch runs synchronously on the calling thread. If it fails, parse stays
                // null and the method returns null.
                parse = Jsoup.connect(url).get();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if(parse != null){
                parse.title();
                // Patches are applied to the whole serialized page before the script tags go in.
                // override.js is inserted before every closing head tag.
                String replace = applyPatches("index.html", parse.outerHtml()).replace("</head>", "\t<script type=\"text/javascript\" src=\"override.js\"></script>\n\t</head>");

                // This runs after the override.js insertion, so node.js lands between override.js
                // and the closing head tag and loads after it.
                if (this.nodeEnabled)
                    replace = replace.replace("</head>", "\t<script type=\"text/javascript\" src=\"node.js\"></script>\n\t</head>");
                // dynamic_injection.js goes after the closing html tag, so it is parsed after the
                // rest of the document.
                if (this.dynamicInjection)
                    replace = replace.replace("</html>", "</html>\n<script type=\"text/javascript\" src=\"dynamic_injection.js\"></script>\n");
                if (TextUtils.isEmpty(replace)) {
                    return null;
                }

                webResourceResponse = new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(replace.getBytes(StandardCharsets.UTF_8)));
            }
            return webResourceResponse;
        } else {
            // Every occurrence of baseUrl is removed, so every path compared below is relative,
            // for example "js/main.js".
            String replace2 = url.replace(this.baseUrl, "");
            if(replace2.equals("js/plugins/IxleRio_Plugin.js")){
                String a = loadPluginScript();
                if (TextUtils.isEmpty(a))
                    return null;
                // A null MIME type and encoding are passed, so the response declares neither.
                return new WebResourceResponse(null, null, new ByteArrayInputStream(a.getBytes(StandardCharsets.UTF_8)));
            }else if(replace2.equals("override.js")){
                String a ;
                a = loadOverrideScript() ;
                if(TextUtils.isEmpty(a))

                    return null;
                final String content = buildHtml(a);
                return new WebResourceResponse(null, null ,new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
            }else if(replace2.equals("node.js")){
                String a;
                a = loadOverrideScript() ;

                if (TextUtils.isEmpty(a)) {
                    return null;
                }
                // node.js is the text of the override script before its first "var x=null;"
                // marker.
                final String temp = a.split("var x=null;")[0];

                return new WebResourceResponse(null, null, new ByteArrayInputStream(temp.getBytes(StandardCharsets.UTF_8)));
            }else if(replace2.equals("dynamic_injection.js")){
                String a;
                a = loadOverrideScript() ;

                if (TextUtils.isEmpty(a)) {
                    return null;
                }
                // dynamic_injection.js is the text after the second marker. The override script
                // must contain at least two markers with text after the second one, or index 2
                // does not exist.
                final String temp = a.split("var x=null;")[2];

                return new WebResourceResponse(null, null, new ByteArrayInputStream(temp.getBytes(StandardCharsets.UTF_8)));
            }
            if(replace2.contains("node_modules/")) {
                // node_modules files are served from the app assets under the same relative path.
                InputStream inputStream = FileUtils2.openAsset(getApplicationContext(), replace2);
                return new WebResourceResponse(null, null, inputStream);
            }
            else if(replace2.startsWith("fonts/")  && !replace2.endsWith(".css") && engineType == 1){
                boolean flag = false;

                if(!TextUtils.isEmpty(gameEntity.getFontFile())){
                        String temp = FileUtils2.getParentPath(gameDirectory);
                        if(FileUtils2.fileExists(temp + "/" + gameEntity.getFontFile())){
                            InputStream inputStream = FileUtils2.openPath(temp + "/" + gameEntity.getFontFile());
                            return new WebResourceResponse(null,null,inputStream);
                        }
                }
                // This only probes whether the URL answers with success. An IOException counts as
                // unreachable.
                OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    if(response != null && response.isSuccessful()){
                        flag = true;
                    }
                }catch(IOException ex){

                }

                // the font is served by the game itself; otherwise fall back to the system font
                if(flag){

                    // Null leaves the original font request to go through unchanged.
                    return null;
                }else{
                    InputStream inputStream = FileUtils2.openPath("/system/fonts/DroidSans.ttf");
                    return new WebResourceResponse(null,null,inputStream);
                }



            }
            else {
                final String f = FileUtils2.getExtension(replace2);


                // size stays -1 when the request fails or returns no success. OkHttp also reports
                // -1 when the length is unknown.
                long size = -1;

                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                try{
                    Response response = client.newCall(request).execute();
                    if(response != null && response.isSuccessful()){

                        size = response.body().contentLength();
                    }
                }catch(IOException ex){

                }
                // A script with no known positive length is answered with an empty body.
                if (size <= 0 && f.toLowerCase().equals("js")) {
                    return new WebResourceResponse(null, null, new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8)));
                }
                final String s = f.toLowerCase();
                int n = -1;
                // These case values are the hashCode of each compared string, and equals() guards
                // against collisions. Renaming an extension means changing its case value too. The
                // result is rpgmvp 0, js 1, png 2, png_ 3, anything else -1.
                switch (s.hashCode()) {
                    default:
                        break;
                    case 111145:
                        if (!s.equals("png")) {
                            break;
                        }
                        n = 2;
                        break;
                    case 3401:
                        if (!s.equals("js")) {
                            break;
                        }
                        n = 1;
                        break;
                    case 3445590:
                        if (!s.equals("png_")) {
                            break;
                        }
                        n = 3;
                        break;
                    case -924632738:
                        if (!s.equals("rpgmvp")) {
                            break;
                        }
                        n = 0;
                        break;
                }
                switch (n) {
                    default: {
                        // Extensions outside the four matched above return null.
                        return null ;
                    }
                    case 1: {
                        // main.js is downloaded and edited directly. A non-success response
                        // returns null, and an IOException leaves an empty script that falls
                        // through to case 2.
                        if ("js/main.js".equals(replace2)) {
                            String replace3 = null;
                            String url2;
                            url2 = url;



                            OkHttpClient client1 = new OkHttpClient();
                            Request request1 = new Request.Builder()
                                    .url(url2)
                                    .build();

                            try{
                                Response okHttpResponse = client1.newCall(request1).execute();
                                if(okHttpResponse != null && okHttpResponse.isSuccessful()){
                                    replace3 = okHttpResponse.body().string();
                                }else{
                                    return null;
                                }
                            }catch(IOException e){
                                replace3 = "";
                            }
                            if (!TextUtils.isEmpty((CharSequence)replace3)){
                                // registers the injected plugin before the game's plugins are set up
                                replace3 = replace3.replace("PluginManager.setup($plugins);", "$plugins.push(JSON.parse(\"{\\\"name\\\":\\\"IxleRio_Plugin\\\",\\\"status\\\":true,\\\"description\\\":\\\"\\\",\\\"parameters\\\":{}}\"));\n//console.log(JSON.stringify($plugins));\nPluginManager.setup($plugins);");
                                // The plugin push must happen before PluginManager.setup, so the
                                // replaced text keeps the setup call last. Patches are keyed by
                                // the relative path.
                                return new WebResourceResponse("application/javascript", null, new ByteArrayInputStream(applyPatches(replace2, replace3).getBytes(StandardCharsets.UTF_8)));
                            }
                        } else {
                            String replace4 = null;
                            // Blocked plugins are read through loadScriptSource instead of the
                            // network.
                            if (isBlockedPlugin(replace2)) {
                                replace4 = loadScriptSource(replace2);
                            }else {

                                String url3;
                                url3 = url;
                                OkHttpClient client2 = new OkHttpClient();
                                Request request2 = new Request.Builder()
                                        .url(url3)
                                        .build();
                                try{
                                    Response okHttpResponse2 = client2.newCall(request2).execute();
                                    if(okHttpResponse2 != null && okHttpResponse2.isSuccessful()){
                                        replace4 = okHttpResponse2.body().string();
                                    }else{
                                        return null;
                                    }
                                }catch(IOException e2){
                                    replace4 = "";
                                }
                            }
                            if (!TextUtils.isEmpty((CharSequence)replace4))
                                return new WebResourceResponse("application/javascript", null, new ByteArrayInputStream(applyPatches(replace2, replace4).getBytes(StandardCharsets.UTF_8)));
                        }
                    }
                    // an empty script falls through to the image handling
                    case 2: {
                        // Only when the entity asks for split side-view actors. Frames are cached
                        // in the external cache dir under the image's relative path with a .png
                        // suffix.
                        if (this.gameEntity.isSvActorSplit() && replace2.startsWith("img/sv_actors/")) {
                            if (replace2.startsWith("img/sv_actors/frame/")) {
                                // For a request such as img/sv_actors/frame/Actor1_3.x, this looks
                                // for Actor1_3.png at the same relative path in the cache.
                                File cacheFile = new File(getExternalCacheDir(), replace2.replace("." + FileUtils2.getSuffix(replace2), "") + ".png");
                                if (cacheFile.exists()) {
                                    return new WebResourceResponse(null, null, FileUtils2.openFile(cacheFile));
                                }
                            }

                            InputStream img = null;

                                OkHttpClient client3 = new OkHttpClient();
                                Request request3 = new Request.Builder()
                                        .url(url)
                                        .build();
                            try{
                                Response imgResponse = client3.newCall(request3).execute();

                                // A failed or bodiless response returns null. The finally block
                                // closes whatever stream img holds.
                                if(!imgResponse.isSuccessful()) return null;
                                if(imgResponse.body() == null) return null;
                                img = imgResponse.body().byteStream();
                                if (img == null) {
                                    return null;
                                }

                                // first download: only the image bounds are read
                                final BitmapFactory.Options options = ImageUtils.decodeBounds(img);

                                // The bounds stream is closed before the second download reuses
                                // the same request.
                                img.close();


                                final File externalCacheDir = this.getExternalCacheDir();
                                Response img2Response = client3.newCall(request3).execute();
                                if(img2Response.isSuccessful() && img2Response.body() != null){
                                    img = img2Response.body().byteStream();
                                }

                                else img = null;
                                if (img == null) {
                                    return null;
                                }

                                // second download: the content hash names the marker file of the split frames
                                String digestValue = DigestUtils.digest("MD5", DigestUtils.toHex(DigestUtils.readBytes(img)) + "framed");

                                img.close();

                                final File file = new File(externalCacheDir, digestValue);
                                final String baseName = FileUtils2.getBaseName(replace2);
                                replace2.replace("." + FileUtils2.getSuffix(replace2), "");
                                final File file2 = new File(externalCacheDir, FileUtils2.getParentPath(replace2) + "/frame");
                                // The marker file is a copy of the first frame. With the frame
                                // directory present, it is served without decoding again.
                                if (file.exists() && file2.exists()) {
                                    return new WebResourceResponse(null, null, FileUtils2.openFile(file));
                                }
                                file2.mkdirs();

                                // third download: the full image is decoded and cut into 18 frames
                                Response imgResponse2 = client3.newCall(request3).execute();
                                if(imgResponse2.isSuccessful() && imgResponse2.body() != null){
                                    img = imgResponse2.body().byteStream();
                                } else img = null;
                                if (img == null) {
                                    return null;
                                }

                                File file3 = null;
                                // The options from the bounds pass are reused, so the full decode
                                // applies the same settings.
                                options.inJustDecodeBounds = false;
                                Bitmap decodeStream = BitmapFactory.decodeStream(img, null, options);
                                img.close();
                                if (decodeStream == null)
                                    return null;
                                Bitmap bitmap = null;
                                // Frame size is one third of the width by one sixth of the height.
                                // For example, a 576×384 sheet gives 192×64 frames.
                                int n2 = options.outWidth / 3;
                                int n3 = options.outHeight / 6;
                                for (int n4 = 0; n4 < 18; ++n4) {
                                    int n5 = n4 / 6 * 3;
                                    int n6 = n4 % 6;
                                    // Frames are named baseName plus their index, from 0 up to 17,
                                    // inside the frame directory.
                                    File file4 = new File(file2, baseName + n4 + ".png");
                                    if (n4 == 0) {
                                        file3 = file4;
                                    }
                                    try {
                                        // If cropping throws, bitmap is still null from the
                                        // previous frame's recycle, so nothing is written for this
                                        // index.
                                        bitmap = Bitmap.createBitmap(decodeStream, n5 * n2, n6 * n3, n2, n3);
                                    } catch (Exception ex2) {
                                        ex2.printStackTrace();
                                    }
                                    if (bitmap != null) {
                                        FileOutputStream outputStream2 = null;
                                        try {
                                            outputStream2 = new FileOutputStream(file4);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                                            // Each frame bitmap is recycled right after
                                            // compression, so only the source bitmap and one frame
                                            // are held at a time.
                                            bitmap.recycle();
                                            bitmap = null;
                                            System.gc();
                                            outputStream2.flush();
                                            outputStream2.close();
                                        } catch (Exception ex3) {
                                            ex3.printStackTrace();
                                            if (outputStream2 == null) {
                                                continue;
                                            }
                                            try {
                                                outputStream2.close();
                                            } catch (IOException e5) {
                                                e5.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                decodeStream.recycle();
                                System.gc();
                                // The first frame is copied to the marker file, so the next
                                // request for the same image content hits the cache check above.
                                FileUtils2.copyFile(file3, file);
                                return new WebResourceResponse(null, null, FileUtils2.openFile(file3));
                            } catch (IOException e7) {
                                return null;
                            } finally {
                                if (img != null) {
                                    try {
                                        img.close();
                                    } catch (IOException e4) {
                                        e4.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (this.gameEntity.isEncrypted()) {
                            // Encrypted games serve plain png through loadDecryptedImage with
                            // false.
                            return loadDecryptedImage(url, replace2, false);
                        }
                        return null;
                    }
                    case -1: {
                        return null;
                    }
                    case 0:
                    case 3: {
                        if (this.gameEntity.isEncrypted()) {
                            // rpgmvp and png_ files go through loadDecryptedImage with true.
                            // Unencrypted games return null.
                            return loadDecryptedImage(url, replace2, true);
                        }
                        return null;
                    }
                }
            }
        }
    }

    /**
     * A stream that yields a fixed prefix and then a bounded tail of a RandomAccessFile. Only
     * single-byte read is overridden, so bulk reads fall back to InputStream's byte-by-byte loop.
     */
    public static final class PrefixedFileInputStream extends InputStream {
        private final RandomAccessFile file;
        private long remaining;
        private final byte[] prefix;
        private int position;
        private final int prefixLength;

        public PrefixedFileInputStream(final RandomAccessFile file, final long remaining, final byte[] prefix) {
            this.file = file;
            this.remaining = remaining;
            this.prefix = prefix;
            this.position = 0;
            // A null prefix is treated as empty, so reading starts in the file.
            if (prefix == null) {
                this.prefixLength = 0;
            } else {
                this.prefixLength = prefix.length;
            }
        }

        // serves the prefix bytes first, then at most "remaining" bytes of the file
        @Override
        public final int read() throws IOException {
            if (this.position < this.prefixLength) {
                final byte[] prefix = this.prefix;
                final int position = this.position;
                this.position = position + 1;
                // The mask keeps bytes from 0x80 upward positive. For example, 0xFF returns 255
                // instead of -1, which would signal end of stream.
                return prefix[position] & 0xFF;
            }
            // The file is read only while remaining is positive. The count is taken once per call,
            // even when the file itself returns -1.
            if (this.remaining <= 0L) {
                return -1;
            }
            --this.remaining;
            return this.file.read();
        }

        @Override
        public final void close() throws IOException {
            // Closing the stream closes the RandomAccessFile it wraps.
            this.file.close();
        }
    }

    /**
     * Hides both the touch controls and the touchpad, and clears the controls profile. Does
     * nothing if the controls view was never created.
     */
    public final void hideTouchControls() {
        if (this.inputControlsView != null) {
            this.inputControlsView.setShowTouchscreenControls(true);
            this.inputControlsView.setVisibility(View.GONE);
            this.inputControlsView.setProfile((InputControlProfile)null);
            this.touchpadView.setVisibility(View.GONE);
            this.inputControlsView.invalidate();
        }
    }

    public final void switchLayout(final RelativeLayout layout) {
        // Any target other than the gamepad layout hides the touch controls.
        if (layout != this.gamepadLayout) {
            this.hideTouchControls();
        }
        // Runs only when leaving a visible container layout.
        if (layout != this.containerLayout && this.containerLayout.getVisibility() == View.VISIBLE) {
            // press and release key code 8 before hiding the layout
            this.inputConnection.sendKeyEvent(new KeyEvent(0, 8));
            this.inputConnection.sendKeyEvent(new KeyEvent(1, 8));
            this.containerLayout.setVisibility(View.INVISIBLE);
        }
        // The menu stays visible only when it is the target. This method never makes the target
        // layout visible itself.
        if (layout != this.menuLayout) {
            this.menuLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void playBuzzer() {
        gameWebView.evaluateJavascript(wrapScript("IxleRio.App.SoundManager.playBuzzer()"),new JsResultCallbackAlt());
    }



    public final void playSave(){
        gameWebView.evaluateJavascript(wrapScript("IxleRio.App.SoundManager.playSave()"),new JsResultCallback());
    }

}
