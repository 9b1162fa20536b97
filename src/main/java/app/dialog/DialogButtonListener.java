/*
 * Routes a view click to one of two static ContentDialog handlers, passing along the dialog and
 * the clicked view; kind, fixed at construction, picks the handler.
 */
package app.dialog;

import android.view.View;

import com.ixlerio.app.contentdialog.ContentDialog;

public final class DialogButtonListener implements View.OnClickListener {
  public final int kind;
  public final ContentDialog dialog;

  public DialogButtonListener(ContentDialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Only kind 0 reaches the first handler; every other value, negative ones included, goes to
    // the second.
    switch (kind) {
      case 0:
        ContentDialog.onFirstButtonClick(this.dialog, v);
        return;
      default:
        ContentDialog.onSecondButtonClick(this.dialog, v);
        return;
    }
  }
}
