/*
 * Keeps a percent label in step with the overlay-opacity SeekBar and stores user changes in shared
 * preferences as a fraction, which init reads back under the same key.
 */
package com.ixlerio.app.module.setting;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixlerio.app.math.Mathf;

public final class OverlayOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final SharedPreferences preferences;

    public OverlayOpacityListener(TextView label, SharedPreferences preferences) {
        this.label = label;
        this.preferences = preferences;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        label.setText(n + "%");
        // Only user drags are snapped and saved. The snapping setProgress call re-enters this
        // method with fromUser false, so the label shows the snapped value and no second write
        // happens.
        if (b) {
            // Snap to steps of 5 percent
            final int n2 = (int) Mathf.roundTo(n, 5.0f);
            seekBar.setProgress(n2);
            // Stored as a fraction, so 45 becomes 0.45; apply writes in the background.
            preferences.edit().putFloat("overlay_opacity", n2 / 100.0f).apply();
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
