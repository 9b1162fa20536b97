package app.game.player;

import android.webkit.ValueCallback;

public final class ConsoleEvalCallback implements ValueCallback<String> {
    public final CommandInputClickListener listener;

    public ConsoleEvalCallback(CommandInputClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveValue(String value) {
        // A result of exactly "false" is not printed. Any other result is appended on a new
        // thread.
        if (!value.equals("false")) {
            new Thread(new AppendOutputRunnable(ConsoleEvalCallback.this, value)).start();
        }
    }
}
