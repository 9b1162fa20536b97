/*
 * Mirrors each checkbox toggle of a multi-choice dialog into a shared boolean array, indexed by
 * the toggled item's position.
 */
package app.game.archive;

import android.content.DialogInterface;

public final class MultiChoiceListener
        implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checked;

    public MultiChoiceListener(boolean[] checked) {
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }
}
