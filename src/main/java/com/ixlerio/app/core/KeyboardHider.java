/*
 * Runnable that defers a call on an InputMethodManager; the mode fixed at construction picks which
 * of two helper methods receives it.
 */
package com.ixlerio.app.core;

import android.view.inputmethod.InputMethodManager;

/**
 *  <br>Package: com.ixlerio.app.core
 */
public final class KeyboardHider implements Runnable{
	
	public final int mode;
	public final InputMethodManager inputMethodManager;

	
	public KeyboardHider(InputMethodManager imm, int mode) {
		this.mode = mode;
		this.inputMethodManager = imm;
	}

	@Override
	public final void run() {
		
		// Only mode 0 reaches hideSoftInput; any other value, negative included, falls to the
		// default branch.
		switch (mode) {
			case 0: {
				AppUtils.hideSoftInput(inputMethodManager);
				break;
			}
			default: {
				com.developer.filepicker.utils.AppUtils.b(inputMethodManager);
				break;
			}
		}
		
	}
}
