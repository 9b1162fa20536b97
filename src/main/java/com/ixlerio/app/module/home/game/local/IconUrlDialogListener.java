/*
 * Applies the icon URL typed into a dialog. On confirm it stores the text on the activity as
 * iconUrl and has Glide load it into the icon image view.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixlerio.app.R;
import com.bumptech.glide.Glide;

public final class IconUrlDialogListener implements DialogInterface.OnClickListener {
	public final AddLocalGameActivity activity;
	public final EditText input;
    
	public IconUrlDialogListener(AddLocalGameActivity activity, EditText input)
	{
        this.activity = activity;
		this.input = input;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		String url = input.getText().toString();
        AddLocalGameActivity activity = this.activity;
        activity.iconUrl = url;
        // The launcher icon shows as a placeholder until the image arrives, and dontAnimate skips
        // the fade-in.
        Glide.with((Context) activity.context)
				.load(activity.iconUrl)
				.placeholder(R.mipmap.ic_launcher)
				.dontAnimate()
				.into(activity.iv_icon);
    }
}
