package app.game.player;

import android.view.View;
import android.widget.EditText;

/**
 * Empties the given text field on any click.
 */
public final class ClearTextOnClickListener implements View.OnClickListener {
    public final EditText editText;

    public ClearTextOnClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
