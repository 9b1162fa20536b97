/*
 * Reacts to focus changes on login fields, and kind decides how target is cast. Kinds 0 and 1
 * treat it as LoginActivity and, when the field gains focus with text in it, show mDeleteUserName
 * for the username field or password_visible for the password field. Any other kind treats target
 * as an EditText array and hands the event to the material FocusGroup keyboard helper. A kind that
 * does not match target's real type throws ClassCastException.
 */
package com.ixlerio.app.module.user;

import android.view.View;
import android.widget.EditText;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                LoginActivity clazz0 = (LoginActivity) target;

                if (hasFocus) {
                    //username
                    if (clazz0.et_username.getText().length() > 0) {
                        clazz0.mDeleteUserName.setVisibility(View.VISIBLE);
                    }
                } else {
                    int state = LoginActivity.DEFAULT_STATE;
                    clazz0.getClass();
                }
                break;

            case 1:
                LoginActivity clazz1 = (LoginActivity) target;

                if (hasFocus) {
                    //password
                    if (clazz1.et_password.getText().length() > 0) {
                        clazz1.password_visible.setVisibility(View.VISIBLE);
                    }
                } else {
                    int state = LoginActivity.DEFAULT_STATE;
                    clazz1.getClass();
                }
                break;

            default:
                com.google.android.material.datepicker.FocusGroup.hideKeyboardUnlessFocused((EditText[]) target, view, hasFocus);
                break;
        }
    }

    public FocusChangeHandler(Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
