package app.game.player;

import android.view.View;
import android.widget.Toast;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class TranslateToolClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public TranslateToolClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.activityRef, "TODO: open Translation Tool", Toast.LENGTH_SHORT).show();
    }
}
