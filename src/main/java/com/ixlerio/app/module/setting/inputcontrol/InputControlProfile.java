package com.ixlerio.app.module.setting.inputcontrol;

import android.content.Context;

import com.ixlerio.app.core.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * An input-control profile: the on-screen buttons of a virtual gamepad, kept as JSON in its own
 * .icp file named by its id.
 */
public class InputControlProfile {
    public final Context context;
    public int id;
    public String name;
    public float cursorSpeed = 1.0f;
    public int inputMode;
    public final ArrayList<Element> elements = new ArrayList<>();

    /**
     * One on-screen button: the key it sends, its label and its centre as fractions of the view's
     * width and height, so a layout fits any screen.
     */
    public static final class Element {
        public int keyCode;
        public String text = "";
        public float x, y;
    }

    public InputControlProfile(Context context, int id) {
        this.context = context;
        this.id = id;
        this.name = "Profile " + id;
    }

    public static File getProfileFile(Context context, int id) {
        return new File(context.getFilesDir(), "profiles/controls-" + id + ".icp");
    }

    public void save() {
        try {
            JSONObject data = new JSONObject();
            data.put("id", id);
            data.put("name", name);
            data.put("cursorSpeed", (double) cursorSpeed);
            data.put("inputMode", inputMode);
            JSONArray list = new JSONArray();
            for (Element element : elements) {
                JSONObject item = new JSONObject();
                item.put("keyCode", element.keyCode);
                item.put("text", element.text);
                item.put("x", (double) element.x);
                item.put("y", (double) element.y);
                list.put(item);
            }
            data.put("elements", list);
            FileUtils.writeString(getProfileFile(context, id), data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
