package app.util;

import android.content.Context;

import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The input-control profiles on this device, read from their .icp files. New profiles take the
 * id after lastId.
 */
public class InputProfileStore {
    public final Context context;
    public final ArrayList<InputControlProfile> profiles = new ArrayList<>();
    public int lastId;

    public InputProfileStore(Context context) {
        this.context = context;
        reset();
    }

    public ArrayList<InputControlProfile> getProfiles() {
        return profiles;
    }

    /** Reads the profile files again, so the list and lastId follow what is on disk. */
    public void reset() {
        profiles.clear();
        lastId = 0;
        File[] files = InputControlProfile.getProfileFile(context, 0).getParentFile().listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!file.getName().endsWith(".icp")) continue;
            InputControlProfile profile = loadProfile(context, file);
            if (profile == null) continue;
            profiles.add(profile);
            lastId = Math.max(lastId, profile.id);
        }
    }

    /**
     * Stores the profile under a new id. The rest of the JSON is written as it came, so a second
     * import of the same file can be recognised by its content.
     */
    public InputControlProfile importProfile(JSONObject data) {
        try {
            int newId = lastId + 1;
            data.put("id", newId);
            File file = InputControlProfile.getProfileFile(context, newId);
            FileUtils.writeString(file, data.toString());
            InputControlProfile profile = loadProfile(context, file);
            if (profile == null) return null;
            lastId = newId;
            profiles.add(profile);
            return profile;
        } catch (JSONException e) {
            return null;
        }
    }

    /** A file that is missing or not a profile gives null. */
    public static InputControlProfile loadProfile(Context context, File file) {
        try {
            JSONObject data = new JSONObject(FileUtils.readString(file));
            InputControlProfile profile = new InputControlProfile(context, data.getInt("id"));
            profile.name = data.optString("name", profile.name);
            profile.cursorSpeed = (float) data.optDouble("cursorSpeed", 1.0);
            profile.inputMode = data.optInt("inputMode");
            JSONArray list = data.optJSONArray("elements");
            for (int i = 0, n = list == null ? 0 : list.length(); i < n; i++) {
                JSONObject item = list.getJSONObject(i);
                InputControlProfile.Element element = new InputControlProfile.Element();
                element.keyCode = item.optInt("keyCode");
                element.text = item.optString("text");
                element.x = (float) item.optDouble("x", 0.5);
                element.y = (float) item.optDouble("y", 0.5);
                profile.elements.add(element);
            }
            return profile;
        } catch (JSONException e) {
            return null;
        }
    }
}
