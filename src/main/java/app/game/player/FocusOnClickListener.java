package app.game.player;

import android.view.View;
import android.widget.EditText;

/**
 * Moves input focus to the given text field on any click.
 */
public final class FocusOnClickListener implements View.OnClickListener {
    public final EditText editText;

    public FocusOnClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.requestFocus();
    }
}
