package dialog;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * A button of a permission rationale dialog: an even kind (each screen's allow button) goes on
 * with the request, an odd kind (its deny button) cancels it.
 */
public final class DialogButtonClick implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final int kind;

    public DialogButtonClick(PermissionRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind % 2 == 0) {
            request.proceed();
        } else {
            request.cancel();
        }
    }
}
