package androidx.constraintlayout.helper.widget;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Small actions handed to views; kind 7 switches the player's virtual gamepad on or off.
 */
public final class a_2 implements Runnable {
    private final Object target;
    private final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                GamePlayerWebViewActivity.toggleInputControls((GamePlayerWebViewActivity) target);
                break;
            default:
                break;
        }
    }
}
