package action;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * A button of a permission rationale dialog. Even codes go on with the request, odd codes cancel it.
 */
public final class DialogButtonClick implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final int code;

    public DialogButtonClick(PermissionRequest request, int code) {
        this.request = request;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (code % 2 == 0) {
            request.proceed();
        } else {
            request.cancel();
        }
    }
}
