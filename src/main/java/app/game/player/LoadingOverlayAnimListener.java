/*
 * Animator listener for a loading progress animation in which only the end event acts. When an
 * animation that targets 100 ends and the activity no longer marks progress as running, it waits
 * 100 ms, then hides the loading layout and moves focus to the game WebView.
 */
package app.game.player;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class LoadingOverlayAnimListener implements Animator.AnimatorListener {
    private final GamePlayerWebViewActivity activity;
    /**
     * Progress value this animation was created for; only 100 can trigger hiding the overlay.
     */
    private final int progress;

    public LoadingOverlayAnimListener(GamePlayerWebViewActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Ignored.
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Both checks are needed: an animation ending at 100 while progressRunning is still set
        // leaves the overlay shown.
        if (!activity.progressRunning && progress == 100) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.gameWebView.requestFocus();
                    activity.gameWebView.requestFocusFromTouch();
                    // setDefaultFocusHighlightEnabled exists from API 26, so older devices skip
                    // it; it stops the WebView drawing a focus highlight after the focus requests.
                    if (Build.VERSION.SDK_INT >= 26) {
                        activity.gameWebView.setDefaultFocusHighlightEnabled(false);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Ignored.
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Ignored.
    }
}
