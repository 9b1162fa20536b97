/*
 * A dialog-style activity for one cloud save record. It takes a UserCloudSaveEntity from its
 * launching intent, looks up its close text, content text and two buttons, and leaves all results
 * to one shared Handler. Every message to that handler re-enables the three controls and clears
 * busy before acting on it. While busy is set, the back key only shows a "processing" toast. Read
 * and save results update the entity, write a position code into AppState.selectedPosition and
 * finish the activity.
 */
package com.ixlerio.app.module.game;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.UserCloudSaveEntity;

import app.ui.listener.ActivityFinishClickListener;
import app.state.AppState;
import utils.FontLoader;

import org.json.JSONObject;

public class UserCloudSaveDialogActivity extends Activity
{
    /**
     * Codes compared against Message.what in the handler: 1 replaces the dialog text, 2 carries a
     * save result as a JSONObject, and 3 carries read content as a String.
     */
    private static final int handler_setcontent = 1;
    private static final int handler_done = 2;
    private static final int handler_reader = 3;
    public UserCloudSaveEntity cloudSaveEntity;
    public Button positiveButton;
    public Button negativeButton;
    public TextView contentTextView;
    public TextView closeTextView;
    /**
     * While true, back presses are refused; every handled message resets it to false.
     */
    public boolean busy = false;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, which is the one
     * creating the activity, so handleMessage runs there and may touch views directly.
     */
    Handler handler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // This runs for every message, including unknown codes, so any message ends the busy
            // state even if the switch does nothing.
            closeTextView.setClickable(true);
            negativeButton.setClickable(true);
            positiveButton.setClickable(true);
            busy = false;
            switch (msg.what)
            {
                case handler_setcontent:
                    // msg.obj must be non-null here, or toString() throws NullPointerException.
                    contentTextView.setText(msg.obj.toString());
                    break;
                case handler_reader:
                    Toast.makeText(getApplicationContext(), getString(R.string.user_cloudsave_dialog_read_success), Toast.LENGTH_SHORT).show();

                    cloudSaveEntity.setContent((String) msg.obj);
                    // A read leaves 11 in the shared state and a save leaves 10, so whatever reads
                    // it after finish() can tell the two outcomes apart.
                    AppState.selectedPosition = 11;
                    finish();
                    break;
                case handler_done:
                    JSONObject json1 = (JSONObject) msg.obj;
                    // Missing keys fall back to defaults. For example, {"i":42,"v":"1.2","e":3}
                    // marks the entity non-empty with id 42. {"v":"1.2"} gives id 0, so the else
                    // branch keeps the old empty flag and id and sets version "1.2" and engine 0.
                    int id = json1.optInt("i", 0);
                    String gameVersionName = json1.optString("v", "");
                    int gameEngine = json1.optInt("e", 0);

                    Toast.makeText(getApplicationContext(), getString(R.string.user_cloudsave_dialog_save_success), Toast.LENGTH_SHORT).show();

                    if (id > 0) {
                        cloudSaveEntity.setEmpty(false);
                        cloudSaveEntity.setId(id);
                        cloudSaveEntity.setGameVersionName(gameVersionName);
                        cloudSaveEntity.setGameEngine(gameEngine);
                    }
                    else {
                        cloudSaveEntity.setGameVersionName(gameVersionName);
                        cloudSaveEntity.setGameEngine(gameEngine);
                    }

                    AppState.selectedPosition = 10;
                    finish();
                    break;
            }
        }
    };

    @Override
    public final void onBackPressed() {
        if (busy) {
            Toast.makeText(getApplicationContext(), getString(R.string.user_cloudsave_dialog_processing), Toast.LENGTH_SHORT).show();
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_user_cloudsave);

        // The extra must be present: if it is absent, the gameId read on the next line throws
        // NullPointerException.
        cloudSaveEntity = (UserCloudSaveEntity) getIntent().getSerializableExtra("userCloudSaveEntity");

        final int gameId = cloudSaveEntity.gameId;

        boolean ready = AppState.isReady;

        closeTextView = (TextView) findViewById(R.id.dialog_tv_close);
        Typeface type = FontLoader.getTypeface(getApplicationContext());
        closeTextView.setTypeface(type);
        closeTextView.setOnClickListener(new ActivityFinishClickListener(this));

        contentTextView = (TextView) findViewById(R.id.dialog_content);

        TextView readModeView = (TextView) findViewById(R.id.tv_readmode);

        negativeButton = (Button) findViewById(R.id.btn_negative);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        throw null;
    }
}
