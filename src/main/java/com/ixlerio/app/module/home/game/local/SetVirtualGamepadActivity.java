/*
 * Lists a game's virtual gamepad entries and lets the user add, edit and import them. initData
 * takes the entry list from the intent extras and shows it through ControlProfileAdapter. The add
 * menu item opens AddVirtualGamepadActivity, and the attach item checks storage permissions before
 * opening a file picker. The picker imports profiles from an ixlerio.json bundle or an .icp file,
 * skipping any whose content, apart from id, matches a stored profile. onResume merges the entry
 * left in AppState.currentGame, then re-sorts, renumbers and scrolls to it.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.core.AppUtils;
import com.ixlerio.app.core.FileUtils;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import dialog.DialogButtonClick;
import base.BaseActivity;
import com.ixlerio.app.entity.game.GameEntry;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import app.inputcontrol.ControlProfileAdapter;
import app.util.InputProfileStore;
import app.state.AppState;
import app.game.archive.GamepadItemActionListener;
import app.game.archive.NoOpClickListener;
import app.game.archive.StoragePermissions;
import util.DefaultProfileStore;
import util.FileUtils2;
import util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions lets the permissions library generate a helper for the NeedsPermission method
 * below; this class also checks and requests the permissions itself in onOptionsItemSelected.
 */
@RuntimePermissions
public class SetVirtualGamepadActivity extends BaseActivity {
    /**
     * The list passed in the extras replaces this list. After every change, AppState.gameList
     * is set to this same list object.
     */
    public List<GameEntry> entries = new ArrayList<>();
    /**
     * Filled by SetVirtualGamepadActivity_ViewBinding from the layout's toolbar and recycle ids.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.recycle) RecyclerView mRecyclerView;
    /**
     * Created in initData over entries; each change to entries in this class is followed by
     * notifyDataSetChanged.
     */
    public ControlProfileAdapter adapter;
    public static final int NO_VALUE = 0;
    /**
     * Set to this in initData and used wherever a Context is needed, including inside the picker's
     * callback.
     */
    public SetVirtualGamepadActivity context;

    /*@note: 生命周期*/
    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getInt("extra_local_game_type");
            // With no extras at all, entries stays the empty list the field starts with.
            entries = (List<GameEntry>) bundle.getSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP");
        }
        // A fixed size tells RecyclerView that item changes do not alter its own dimensions, so it
        // avoids relaying out the view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ControlProfileAdapter(mRecyclerView, entries);
        mRecyclerView.setAdapter(adapter);
        // Long presses and clicks each get their own GamepadItemActionListener instance.
        adapter.onItemLongClickListener = new GamepadItemActionListener(this);
        adapter.onItemClickListener = new GamepadItemActionListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_virtual_gamepad;
    }

    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(R.string.game_virtual_gamepad);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_patch_group, menu);
        return true;
    }
	
	/*@note: 事件*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in setupToolbar, acts as back.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.add: {
                AddVirtualGamepadActivity.start(this, null, -1, entries.size());
                return true;
            }
            case R.id.attach_file: {
                String[] permissions = StoragePermissions.STORAGE_PERMISSIONS;
                // asked for permissions. This includes a range of possible PermissionRequest handling
                if (PermissionUtils.hasSelfPermissions(this, permissions)) {
                    // already given
                    showProfilePicker();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                    // prompt the user with a rationale
                    final StoragePermissions.StoragePermissionRequest request = new StoragePermissions.StoragePermissionRequest(this);
                    // The themed wrapper gives the dialog the device's default dialog style
                    // whatever the activity theme is.
                    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                                .setMessage(R.string.permission_storage_rationale_13)
                                .setPositiveButton(R.string.allow, new DialogButtonClick(request, 16))
                                .setNegativeButton(R.string.deny, new DialogButtonClick(request, 17)).show();
                } else {
                    // just request the permission, the results arrive in onRequestPermissionResult
                    ActivityCompat.requestPermissions(this, permissions, 15);
                }
                // The item is reported as handled in all three permission branches, even when the
                // picker opens only later.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 15 is the request code passed to requestPermissions in onOptionsItemSelected; results
        // for other codes are ignored here after the super call.
        if (requestCode == 15) {
            if (PermissionUtils.verifyPermissions(grantResults)) 
            {// result was granted
                showProfilePicker();
            } 
            else 
            {// handle rejection
                // After a denial, a false rationale means the user chose not to be asked again, so
                // a different message from the plain denial is shown.
                boolean rationale = PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissions.STORAGE_PERMISSIONS);
                if (!rationale) { // never asked ...or never again
                    Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The annotation only marks this method for the generated permission helper; the direct calls
     * in this class run it only after their own permission checks.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public final void showProfilePicker() {
        DialogProperties dialogProperties = new DialogProperties();
        dialogProperties.selection_mode = 0;
        dialogProperties.selection_type = 0;
        dialogProperties.root = new File("/sdcard");
        dialogProperties.error_dir = new File("/sdcard");
        // The default profile path is rewritten from the /storage/emulated/0 form to the /sdcard
        // form so that it lies under the picker root /sdcard.
        String offsetPath = DefaultProfileStore.getDefaultPath(context).replace("/storage/emulated/0/", "/sdcard/");
        dialogProperties.offset = new File(offsetPath);
        dialogProperties.extensions = new String[]{"ixlerio.json", ".icp"};
        dialogProperties.show_hidden_files = false;
        FilePickerDialog dialog = new FilePickerDialog(context, dialogProperties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_virtual_gamepad_file);
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Only the first selected path is used.
                String path = files[0];
                String name = FileUtils2.getFileName(path);
                String ext = FileUtils2.getExtension(name);
                // A missing or empty file returns without any message.
                String json = FileUtils2.exists(path) ? FileUtils2.readText(path) : "";
                if (TextUtils.isEmpty(json)) 
                    return;

                List<InputControlProfile> profiles;
                // Only a file named exactly ixlerio.json is read as a bundle. Any other name is
                // read as a single profile, and only when its extension is icp.
                if (name.equals("ixlerio.json")) 
                {					
                    if (TextUtils.isEmpty(json)) 
                    {
                        ToastUtils.show(R.string.no_input_control_profile_available);
                    } 
                    else 
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String input_controls = jsonObject.optString("input_controls");
                            // A bundle without an input_controls array is ignored with no message.
                            JSONArray jsonArray = jsonObject.optJSONArray("input_controls");
                            if (jsonArray != null) {
                                int count = jsonArray.length();
                                InputProfileStore store = new InputProfileStore(context);
                                profiles = store.getProfiles();
                                for (int i = 0; i < count; i++) 
                                {
                                    JSONObject obj = jsonArray.optJSONObject(i);
                                    if (obj == null) continue;
                                    JSONObject p = obj.optJSONObject("profile");
                                    // The profile is read as an object, which gets imported, and
                                    // as text, which gets compared. If "profile" is not an
                                    // object, an empty object is parsed instead and the entry
                                    // is skipped below.
                                    String profile = obj.optString("profile");
                                    JSONObject objChild = new JSONObject(p != null ? profile : "{}");
                                    // id is removed on both sides so that two profiles equal in
                                    // everything but id count as duplicates.
                                    objChild.remove("id");
                                    int id = 0;
                                    if (p != null) 
                                    {
                                        // 查找内容相同（忽略 id）的已有配置
                                        for (InputControlProfile profile1 : profiles) 
                                        {
                                            // Each stored profile is read back from its file and
                                            // compared as serialized JSON text, so a match also
                                            // depends on both serializing their keys the same way.
                                            String profileContent = FileUtils.readString(InputControlProfile.getProfileFile(context, profile1.id));
                                            JSONObject child = new JSONObject(profileContent);
                                            child.remove("id");
                                            if (objChild.toString().equals(child.toString())) 
                                            {
                                                id = profile1.id;
                                                break;
                                            }
                                        }
										
                                        // id stays 0 when nothing matched, so only a profile with
                                        // no twin is imported; a match shows a toast and adds no
                                        // entry.
                                        if (id <= 0) 
                                        {
                                            InputControlProfile profile1 = store.importProfile(p);
                                            if (profile1 != null) 
                                            {
                                                // The enable flag, sort value, author, title and
                                                // description come from the bundle item, and the id
                                                // comes from the new profile. Absent fields give
                                                // false from optBoolean, 0 from optInt and an empty
                                                // string from optString.
                                                GameEntry gameEntry = new GameEntry(obj.optBoolean("enable"), obj.optInt("sort"), profile1.id,
                                                                                    obj.optString("author"), obj.optString("title"), obj.optString("description"));
                                                entries.add(gameEntry);
                                                adapter.notifyDataSetChanged();
                                                // selectedPosition is set to this same value after
                                                // each of the three list changes in this class.
                                                AppState.selectedPosition = 18;
                                                AppState.gameList = entries;
                                            } else ToastUtils.show(R.string.import_failed);
                                        } else ToastUtils.show(R.string.input_control_profile_exists);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, including bad JSON or an unreadable stored profile,
                            // ends the whole bundle with one failure toast, and entries added
                            // before it stay.
                            e.printStackTrace();
                            ToastUtils.show(R.string.import_failed);
                        }
                    }
                } 
                else if(ext.equals("icp"))
                {
                    InputProfileStore store = new InputProfileStore(context);
                    profiles = store.getProfiles();
                    try {
                        JSONObject objChild = new JSONObject(json);
                        objChild.remove("id");
                        int id = 0;
                        for (InputControlProfile profile1 : profiles) {
                            String profileContent = FileUtils.readString(InputControlProfile.getProfileFile(context, profile1.id));
                            JSONObject child = new JSONObject(profileContent);
                            child.remove("id");
                            if (objChild.toString().equals(child.toString())) {
                                id = profile1.id;
                                break;
                            }
                        }
                        if (id <= 0) {
                            // The file text is parsed again because objChild had its id removed
                            // for the comparison.
                            InputControlProfile profile = store.importProfile(new JSONObject(json));
                            if (profile != null) {
                                // A new entry is enabled, titled with the profile name, and sorted
                                // after the others. With 3 entries its sort is (3+1)*10 = 40,
                                // above the 10, 20 and 30 that the onResume renumbering assigns.
                                GameEntry entry = new GameEntry(true, (entries.size() + 1) * 10, profile.id, "", profile.name, "");
                                entries.add(entry);
                                adapter.notifyDataSetChanged();
                                AppState.selectedPosition = 18;
                                AppState.gameList = entries;
                            } else ToastUtils.show(R.string.unable_to_import_profile);
                        } else ToastUtils.show(R.string.input_control_profile_exists);
                    } catch (JSONException e) {
                        AppUtils.showToast(context, R.string.unable_to_import_profile);
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // AppState.currentGame holds an entry to merge into this list; it is cleared at the end so
        // that each one is merged only once.
        if (AppState.currentGame != null) 
        {
            boolean exists = false;
            // When isEnabledAll is false, the entry is treated as new and appended unless an equal
            // one is already listed. When it is true, the entry replaces the one at
            // AppState.currentIndex and the flag is reset.
            if (!AppState.isEnabledAll) 
            {
				// contains uses GameEntry.equals, so what counts as a duplicate depends on that
				// method.
				if(entries.contains(AppState.currentGame))
                {
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
                    builder.setTitle(R.string.notice_title);
                    builder.setMessage(R.string.virtual_gamepad_exists);
                    builder.setPositiveButton(R.string.ok, new NoOpClickListener());
                    builder.show();
                    
					// A duplicate skips the sorting and the list update, but currentGame is still
					// cleared below.
					exists = true;
                }
				else
				{
					entries.add(AppState.currentGame);
				}
            } 
            else
            {
                AppState.isEnabledAll = false;
                entries.set(AppState.currentIndex, AppState.currentGame);
            }
			
            if (!exists) 
            {
                Collections.sort(entries, new ItemOrderComparator());
                // 找到当前项排序后的位置
                int scrollPosition = 0;
                // The first entry whose sort equals the current item's is taken, so with equal
                // sort values the scroll may land on another entry that has the same value.
                for (int i = 0, size = entries.size(); i < size; i++) {
                    GameEntry entryTemp = entries.get(i);
                    if (entryTemp.sort == AppState.currentGame.sort) {
                        scrollPosition = i;
                        break;
                    }
                }
                // 重新计算排序值
                for (int i = 0, size = entries.size(); i < size; i++) {
                    // Renumbering keeps gaps of 10 between entries: sorts 10, 15 and 40 become 10,
                    // 20 and 30. The scroll position was found before this, while the old values
                    // still matched.
                    entries.get(i).sort = (i + 1) * 10;
                }
                adapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(scrollPosition);
                AppState.selectedPosition = 18;
                AppState.gameList = entries;
            }
            AppState.currentGame = null;
        }
    }
}
