package dialog;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * The allow/deny buttons of a permission rationale dialog. Each screen passes its own pair of
 * kinds: the first of a pair (10, 12, 16, 20) goes on with the request, the second cancels it.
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
        switch (kind) {
            case 10:
            case 12:
            case 16:
            case 20:
                request.proceed();
                break;
            default:
                request.cancel();
                break;
        }
    }
}
