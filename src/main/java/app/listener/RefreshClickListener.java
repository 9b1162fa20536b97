/*
 * Posts a refresh signal on the shared RxBus subject when clicked, depending on the action given
 * at construction.
 */
package app.listener;

import android.view.View;

import bus.RxBus;

public final class RefreshClickListener implements View.OnClickListener {
    public RefreshClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Actions 0 and 1 return without posting. Any other value sends the integer 0 through the
        // bus subject.
        switch (action) {
            case 0:
                break;
            case 1:
                break;
            default:
                RxBus.getInstance().subject.onNext(0);
                break;
        }
    }

    public final int action;
}
