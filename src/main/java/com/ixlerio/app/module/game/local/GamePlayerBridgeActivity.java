/*
 * A full-screen screen shown before a local game is played. start() packs the LocalGameEntity into
 * the intent and sets the shared preloadPending flag. onCreate sets up the window, binds views
 * through ButterKnife, then copies entity fields into strings. From those strings it builds a name
 * label and a dependency warning, picks a random tip and loads a cover. After 100 ms it runs
 * either OpenSaveRunnable or ActivityFinishRunnable, depending on preloadPending. onDestroy
 * releases the ButterKnife bindings.
 */
package com.ixlerio.app.module.game.local;

import app.util.MiscUtils;
import app.util.InputProfileStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.bumptech.glide.Glide;

import utils.AppUtils2;
import utils.NetworkUtils;

import app.game.player.ActivityFinishRunnable;
import app.game.player.OpenSaveRunnable;

public class GamePlayerBridgeActivity extends Activity {
    /**
     * Alias of this, passed where a Context or the activity is needed, including the WebView
     * version check and OpenSaveRunnable.
     */
    public GamePlayerBridgeActivity self;

    public Unbinder unbinder;

    /**
     * Static, but reloaded from resources in every onCreate before it is indexed.
     */
    public static String[] tipsArray;

    /**
     * Static, so it is shared by every instance; onCreate picks its delayed action from it.
     */
    public static boolean preloadPending = true;

    public LocalGameEntity gameEntity;
    public String title = "", subtitle = "", introText, detailText, coverUrl = "";
    public String requiredWebViewVersion, requiredAppVersion;

    @BindView(R.id.iv_bgimg)
    ImageView iv_bgimg;
    @BindView(R.id.tv_gamename)
    TextView tv_gamename;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rl_btn_reolad)
    RelativeLayout rl_btn_reload;
    @BindView(R.id.layout_bridge)
    RelativeLayout layout_bridge;

    /**
     * startActivity returns before the new activity's onCreate runs, so setting the flag after the
     * call still lets that onCreate see true.
     */
    public static void start(Activity context, LocalGameEntity localGameEntity) {
        Intent intentt = new Intent(context, GamePlayerBridgeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_local_game_bean", localGameEntity);
        intentt.putExtras(bundle);
        context.startActivity(intentt);
        preloadPending = true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces by
        // throwing if they come later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        setContentView(R.layout.activity_game_player_bridge);
        // Full screen
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // Must follow setContentView, since the binding looks views up in the decor view; the
        // returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        self = this;

        tipsArray = getResources().getStringArray(R.array.tips_array);

        // With no extras or no entity, the strings keep their initial values and no label part is
        // added.
        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            gameEntity = (LocalGameEntity) b.getSerializable("extra_local_game_bean");
            if (gameEntity != null) {
                title = gameEntity.getGameName();
                subtitle = gameEntity.getGameVersion();
                introText = gameEntity.getGameAuthor();
                detailText = gameEntity.getGameSocial();
                coverUrl = gameEntity.getGameCover();
                requiredAppVersion = gameEntity.getGameDependApp();
                requiredWebViewVersion = gameEntity.getGameDependWebview();

                // Types 3 and 4 load through IxleRio from the file path. The cover shown below is
                // read from the same instance, so this init must come first.
                if ((gameEntity.getGameType() == 3) || (gameEntity.getGameType() == 4)) {
                    IxleRio.getInstance().initAopFile(this.getApplicationContext(), gameEntity.getGamePath());
                }
            }
        }

        // Each non-empty part is appended through MiscUtils.newBuilderPair with a separator: a
        // space before the subtitle and a newline before the intro and the detail. Newlines inside
        // the intro become ", ", so "A\nB" shows as "A, B".
        String valuesLabelOld = "";

        if (!TextUtils.isEmpty(this.title))
            valuesLabelOld += title;
        if (!TextUtils.isEmpty(subtitle))
            valuesLabelOld = MiscUtils.newBuilderPair(valuesLabelOld, " ").append(subtitle).toString();
        if (!TextUtils.isEmpty(introText))
            valuesLabelOld = MiscUtils.newBuilderPair(valuesLabelOld, "\n").append(introText.replace("\n", ", ")).toString();
        if (!TextUtils.isEmpty(detailText))
            valuesLabelOld = MiscUtils.newBuilderPair(valuesLabelOld, "\n").append(detailText).toString();

        tv_gamename.setText(valuesLabelOld);

        // The variable is reused to collect dependency warnings; if it stays empty, the intro view
        // shows nothing.
        valuesLabelOld = "";

        try
        {
            if (!TextUtils.isEmpty(requiredAppVersion))
            {
                // Dots are stripped before comparing with the version code. For example, "2.1.0"
                // becomes 210, so a local code of 205 produces the warning. A non-numeric value
                // throws NumberFormatException, which is handled below.
                int dependentAppVersion = Integer.parseInt(requiredAppVersion.replace(".", ""));
                int localAppVersion = AppUtils2.getVersionCode();
                if (localAppVersion < dependentAppVersion)
                {
                    valuesLabelOld = getString(R.string.dependencies_intro, getString(R.string.app_name), AppUtils2.getVersionName(), requiredAppVersion);
                }
            }
            if (!TextUtils.isEmpty(requiredWebViewVersion))
            {
                // The required WebView version must be a plain integer string; it is compared
                // directly with the number NetworkUtils reports.
                int dependentWebViewVersion = Integer.parseInt(requiredWebViewVersion);
                int localWebViewVersion = NetworkUtils.getWebViewVersion(self);
                if (localWebViewVersion < dependentWebViewVersion)
                {
                    // A newline separates the two warnings only when the app warning was already
                    // added.
                    if (!TextUtils.isEmpty(valuesLabelOld))
                        valuesLabelOld += "\n";
                    valuesLabelOld += getString(R.string.dependencies_intro, getString(R.string.game_depend_webview), "" + localWebViewVersion, requiredWebViewVersion);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure discards warnings gathered so far and shows only the invalid-dependency
            // text.
            valuesLabelOld = getString(R.string.dependencies_intro_invalid);
        }

        tv_intro.setText(valuesLabelOld);

        // Math.random() is in [0,1), so the cast yields 0 to length-1. For example, 0.99 × 5 gives
        // 4. The tips array must not be empty.
        tv_tips.setText(tipsArray[(int) (Math.random() * tipsArray.length)]);

            // Types 3 and 4 show cover bytes from IxleRio; if those are null, Glide is not called
            // and no placeholder is set. Other types load coverUrl with the default cover as
            // placeholder.
            if ((gameEntity.getGameType() == 3) || (gameEntity.getGameType() == 4)) {
                byte[] imgData;
                if ((imgData = IxleRio.getInstance().getCover()) != null)
                {
                    Glide.with(GamePlayerBridgeActivity.this).load(imgData)
                            .placeholder(R.drawable.default_cover).into(iv_bgimg);
                }
            } else {
                Glide.with(GamePlayerBridgeActivity.this).load(coverUrl)
                        .placeholder(R.drawable.default_cover).into(iv_bgimg);
            }

        rl_btn_reload.setVisibility(View.GONE);

        if (preloadPending)
        {
            // The input profile store is reset before the delayed open, and only on the pending
            // path.
            new InputProfileStore(self).reset();

            // The 100 ms delay lets the layout draw before OpenSaveRunnable runs; the Handler
            // posts to the main thread's looper.
            new Handler().postDelayed(new OpenSaveRunnable(GamePlayerBridgeActivity.this, self), 100L);
        }
        else
        {
            new Handler().postDelayed(new ActivityFinishRunnable(GamePlayerBridgeActivity.this), 100L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After unbind, the bound view fields are null, so no posted runnable may touch them after
        // destruction.
        unbinder.unbind();
    }


}
