/*
 * Applies the cover URL typed into a dialog. On confirm it stores the text on the activity as
 * coverUrl and has Glide load it into the cover image view.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixlerio.app.R;
import com.bumptech.glide.Glide;

public final class CoverUrlDialogListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity; 
	public final EditText input;
    
	public CoverUrlDialogListener(AddLocalGameActivity activity, EditText input)
	{
        this.activity = activity;
		this.input = input;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		String url = input.getText().toString();
        AddLocalGameActivity activity = this.activity;
        activity.coverUrl = url;
        // The default cover shows until loading finishes, and dontAnimate swaps in the loaded
        // image without a fade.
        Glide.with((Context) activity.context)
				.load(activity.coverUrl)
				.placeholder(R.drawable.default_cover)
				.dontAnimate()
				.into(activity.iv_cover);
    }
}
