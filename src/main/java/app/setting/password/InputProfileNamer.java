/*
 * Callback that receives a name string from the activity. A nonzero mode renames and saves the
 * selected profile. Mode 0 creates an empty profile under the next id, names and saves it, adds it
 * to the store, selects it and refreshes the screen.
 */
package app.setting.password;

import android.content.Context;

import com.ixlerio.app.core.Callback;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import app.util.InputProfileStore;

public final class InputProfileNamer implements Callback {
		public final int mode;
		public final InputControlSettingActivity activity;

		public InputProfileNamer(InputControlSettingActivity activity, int mode) {
			this.mode = mode;
			this.activity = activity;
		}

		@Override
		public final void call(Object obj) {
			if (this.mode != 0)
			{
				// The cast is unchecked, so the caller must pass a String.
				String name = (String)obj;
				InputControlProfile selectedProfile = this.activity.selectedProfile;
				selectedProfile.name = name;
				selectedProfile.save();
				// Renaming keeps the same selection, so only the spinner labels are rebuilt and
				// refreshRunnable is not run.
				this.activity.populateProfileSpinner(this.activity.profileSpinner);
				return;
			}

			String name = (String)obj;
			InputProfileStore profileManager = this.activity.profileManager;

			// The pre-increment gives the next id: lastId 4 yields profile id 5 and leaves lastId
			// at 5.
			int newId = ++profileManager.lastId;
			Context context = profileManager.context;
			InputControlProfile profile = new InputControlProfile(context, newId);
			profile.name = name;
			profile.save();
			profileManager.profiles.add(profile);

			this.activity.selectedProfile = profile;
			this.activity.populateProfileSpinner(this.activity.profileSpinner);
			this.activity.refreshRunnable.run();
		}
}
