/*
 * Toggles a progress area from a checkbox's state when clicked. Checked locks the text field and
 * shows the layout, progress bar and both labels; unchecked unlocks the field and removes all
 * four. The state is read at click time, so the listener belongs on a view clicked after the box
 * changes, such as the box itself.
 */
package app.game.archive;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class CheckboxToggleListener implements View.OnClickListener {

    public final CheckBox checkBox;
    public final EditText editText;
    public final RelativeLayout layout;
    public final LinearProgressIndicator progressIndicator;
    public final TextView labelView;
    public final TextView detailView;

    @Override
    public final void onClick(final View view) {
        if (this.checkBox.isChecked()) {
            this.editText.setEnabled(false);
            this.layout.setVisibility(View.VISIBLE);
            this.progressIndicator.setVisibility(View.VISIBLE);
            this.labelView.setVisibility(View.VISIBLE);
            this.detailView.setVisibility(View.VISIBLE);
        } else {
            this.editText.setEnabled(true);
            // GONE rather than INVISIBLE, so the hidden views take no space in the layout.
            this.layout.setVisibility(View.GONE);
            this.progressIndicator.setVisibility(View.GONE);
            this.labelView.setVisibility(View.GONE);
            this.detailView.setVisibility(View.GONE);
        }
    }

    public CheckboxToggleListener(final CheckBox checkBox, final EditText editText, final RelativeLayout layout,
            final LinearProgressIndicator progressIndicator, final TextView labelView, final TextView detailView) {
        this.checkBox = checkBox;
        this.editText = editText;
        this.layout = layout;
        this.progressIndicator = progressIndicator;
        this.labelView = labelView;
        this.detailView = detailView;
    }

}
