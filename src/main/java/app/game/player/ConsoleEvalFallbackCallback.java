package app.game.player;

import android.webkit.ValueCallback;

public final class ConsoleEvalFallbackCallback implements ValueCallback<String> {
    public final CommandInputClickListener listener;

    public ConsoleEvalFallbackCallback(CommandInputClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveValue(String value) {
        // Like ConsoleEvalCallback, but the output goes through PluginStripRunnable before it is
        // listed.
        if (!value.equals("false")) {
            new Thread(new PluginStripRunnable(ConsoleEvalFallbackCallback.this, value)).start();
        }
    }
}
