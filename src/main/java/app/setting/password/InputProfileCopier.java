/*
 * Runnable that acts on the activity's selected input control profile: mode 0 deletes it, and any
 * other mode duplicates it. A copy is made by reading the selected profile's JSON file, rewriting
 * its id and name, and writing it under a fresh id. The store then loads it back, and it becomes
 * the selection. Deleting a profile whose id is among the default ids goes through
 * confirmUnsetDefault instead of deleting directly.
 */
package app.setting.password;

import android.content.Context;

import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import app.util.InputProfileStore;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class InputProfileCopier implements Runnable {
		public final int mode;
		public final InputControlSettingActivity activity;

		public InputProfileCopier(InputControlSettingActivity activity, int mode) {
			this.mode = mode;
			this.activity = activity;
		}

		// mode 0 deletes the selected profile (asking first if it is a default one);
		// any other mode copies it under the first free "name (n)".
		@Override
		public final void run() {
			if (this.mode != 0)
			{
				InputProfileStore profileManager = this.activity.profileManager;
				InputControlProfile selectedProfile = this.activity.selectedProfile;

				String name = selectedProfile.name;
				// The search takes the first unused suffix: for "Keys" with "Keys (1)" present,
				// counter 1 is taken and counter 2 is free, so the copy is named "Keys (2)". The
				// loop ends only through a return.
				for (int counter = 1; ; counter++)
				{
					String newName = name + " (" + counter + ")";
					boolean found = false;
					Iterator<InputControlProfile> iterator = profileManager.profiles.iterator();
					while (true)
					{
						if (!iterator.hasNext()) {
							break;
						}

						if (iterator.next().name.equals(newName))
						{
							found = true;
							break;
						}
					}

					if (!found)
					{
						// lastId is advanced before the file is read or written, so the id stays
						// consumed even when the JSON step below fails.
						int newId = ++profileManager.lastId;
						Context context = profileManager.context;
						File dest = InputControlProfile.getProfileFile(context, newId);
						try
						{
							JSONObject copied = new JSONObject(FileUtils.readString(InputControlProfile.getProfileFile(context, selectedProfile.id)));
							copied.put("id", newId);
							copied.put("name", newName);
							// the copy is not marked as a template
							if (copied.has("template")) copied.remove("template");
							FileUtils.writeString(dest, copied.toString());
						}
						catch (JSONException ignored) {
							// On a parse error nothing is added and the selection is unchanged.
							return;
						}

						// Reloading from the written file puts the profile into the list as the
						// store parses it, with the new id and name.
						InputControlProfile newProfile = InputProfileStore.loadProfile(context, dest);
						profileManager.profiles.add(newProfile);

						// The spinner is rebuilt after the list grows, so the new entry can be
						// shown as the selection.
						activity.selectedProfile = newProfile;
						activity.populateProfileSpinner(activity.profileSpinner);
						activity.refreshRunnable.run();
						return;
					}
				}
			}

			// Only mode 0 reaches this point, because the copy branch always returns.
			if (this.activity.defaultProfileIds.contains(this.activity.selectedProfile.id))
			{
				this.activity.confirmUnsetDefault(0, true);
			}
			else
			{
				this.activity.deleteSelectedProfile();
			}
		}
}
