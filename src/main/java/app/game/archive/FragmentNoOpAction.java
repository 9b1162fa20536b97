/*
 * RxJava Action0 that holds a fragment and an int code; call switches on the code, and every code
 * lands in the default branch, which only reads the fragment field.
 */
package app.game.archive;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import rx.functions.Action0;

public final class FragmentNoOpAction
        implements Action0 {
    public final int code;
    public final HomeLocalGameFragment fragment;

    public FragmentNoOpAction(HomeLocalGameFragment fragment, int code) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        switch (this.code) {
            default:
                HomeLocalGameFragment fragment = this.fragment;
                break;
        }
    }
}
