package com.google.android.material.datepicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The focus lambda for a group of text fields: once none of them has the focus, the keyboard is
 * hidden.
 */
public final class FocusGroup {
    public static void hideKeyboardUnlessFocused(EditText[] editTexts, View view, boolean hasFocus) {
        for (EditText editText : editTexts) {
            if (editText.hasFocus()) {
                return;
            }
        }
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
