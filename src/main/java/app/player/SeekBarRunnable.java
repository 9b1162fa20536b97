/*
 * Runnable holding a seek-bar listener. run dereferences the listener through getClass and then
 * throws, so none of the listener's methods is ever called.
 */
package app.player;

import com.ixlerio.app.media.MediaController;

public final class SeekBarRunnable implements Runnable {

    public final MediaController.SeekBarListener listener;

    public SeekBarRunnable(MediaController.SeekBarListener listener, long position) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Always fails with a NullPointerException.
        listener.getClass();
        throw null;
    }
}
