package app.game.player;

import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ToggleMuteClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ToggleMuteClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The label shows the next action: while flagF is set (muted), it offers volume up.
        if (activity.flagF) {
            activity.muteButton.setText(R.string.float_control_set_volume_up_fas);
        } else {
            activity.muteButton.setText(R.string.float_control_set_volume_mute_fas);
        }
        activity.flagF = !activity.flagF;
        // Sends the new flagF to the page. The try/catch ignores pages without IxleRio.App.Mute.
        activity.gameWebView.evaluateJavascript("javascript:try{IxleRio.App.Mute.all(" + activity.flagF + ");}catch(e){/*console.log(e);*/}", null);
    }
}
