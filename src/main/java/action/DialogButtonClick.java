package action;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * The allow and deny buttons of the storage-permission rationale dialogs. Each screen gives its
 * pair of codes: the even one goes on with the request, the odd one cancels it.
 */
public final class DialogButtonClick implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final int kind;

    public DialogButtonClick(PermissionRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 10:
            case 12:
            case 16:
            case 20:
                request.proceed();
                break;
            case 11:
            case 13:
            case 17:
            case 21:
                request.cancel();
                break;
            default:
                break;
        }
    }
}
