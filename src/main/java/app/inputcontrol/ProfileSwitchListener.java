/*
 * Reacts to a profile row's switch: it stores the new state in its GameEntry, rebinds every row,
 * then sets AppState.selectedPosition to 18 and points AppState.gameList at the adapter's list.
 */
package app.inputcontrol;

import android.widget.CompoundButton;

import app.state.AppState;

import com.ixlerio.app.entity.game.GameEntry;

public final class ProfileSwitchListener implements CompoundButton.OnCheckedChangeListener {

  public final ControlProfileAdapter adapter;
  public final GameEntry item;

  public ProfileSwitchListener(ControlProfileAdapter adapter, GameEntry item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    item.enabled = isChecked;
    // The rebind does not loop back here, because bindItem detaches the listener before calling
    // setChecked.
    adapter.notifyDataSetChanged();
    AppState.selectedPosition = 18;
    AppState.gameList = adapter.items;
  }
}
