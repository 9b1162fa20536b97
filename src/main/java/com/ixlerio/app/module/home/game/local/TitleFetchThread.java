/*
 * Loads a page on a background thread. If the page parses, its title becomes both the activity's
 * webTitle and its game name, and the title is put in the name field on the UI thread.
 */
package com.ixlerio.app.module.home.game.local;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class TitleFetchThread extends Thread {
    public final AddLocalGameActivity activity;
	public final String url;
    
	public TitleFetchThread(AddLocalGameActivity activity, String url)
	{
        this.activity = activity;
		this.url = url;
    }
	
	@Override
	public void run()
	{
		Document doc = null;
		try
		{
			doc = Jsoup.connect(url).get();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		AddLocalGameActivity activity = this.activity;
		if (doc != null)
		{
			final String title = doc.title();
			activity.webTitle = title;
			activity.gameName = title;
			activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.et_name.setText(title);
                    }
                });
		}
		
		
		// These run even when the fetch fails, so the flow still reaches step 2 with the name left
		// unchanged.
		new PageInfoThread(activity, url).start();
		activity.updateStep(2);
	}
}
