package com.ixlerio.app.module.home.game.local;

import java.io.IOException;

import org.jsoup.Jsoup;

/**
 * Detects the engine by probing for a core script at url, and stores its version and engine index.
 */
public final class EngineDetectThread extends Thread {
    public final AddLocalGameActivity activity;
	public final String url;

    public EngineDetectThread(AddLocalGameActivity activity, String url)
	{
        this.activity = activity;
		this.url = url;
    }

    @Override
	public void run()
	{
		final String url = this.url;
		final AddLocalGameActivity activity = this.activity;

		// 先检测 RPG Maker MZ，失败再检测 RPG Maker MV
		try
		{
			// MZ is probed first, and only an IOException from that probe leads to the MV probe.
			// Index 2 is MZ and index 1 is MV. url ends with "/". A script is not HTML, so its
			// content type must not fail the probe.
			if (Jsoup.connect(url + "js/rmmz_core.js").ignoreContentType(true).get() != null)
			{
				String engine = url + "js/rmmz_core.js";
				activity.engineVersion = AddLocalGameActivity.getEngineVersion(activity.client, engine);
				activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.engineIndex = 2;
							activity.tv_engine.setText(activity.engines[activity.engineIndex] + " " + activity.engineVersion);
						}
					});
			}
		}
		catch (IOException e)
		{
			try
			{
				if (Jsoup.connect(url + "js/rpg_core.js").ignoreContentType(true).get() != null)
				{
					String engine = url + "js/rpg_core.js";
					activity.engineVersion = AddLocalGameActivity.getEngineVersion(activity.client, engine);
					activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.engineIndex = 1;
								activity.tv_engine.setText(activity.engines[activity.engineIndex] + " " + activity.engineVersion);
							}
						});
				}
			}
			catch (IOException ex)
			{
				// 两种引擎都未检测到
			}
		}
	}
}
