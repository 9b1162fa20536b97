/*
 * Lets the user add a gesture for an unused name or redraw an existing one, then writes it into
 * the shared gestures file. The parcelable extra sets the mode: a GestureEntity means edit, with
 * the name fixed and the old gesture shown, while a null entity means add, where the name row
 * opens a picker. Submit checks that a name is selected and newGesture is set, then saves into
 * gestureLibrary. It leaves the result in AppState.gesture, with AppState.isDebug marking edit or
 * add, for GestureActivity.onResume to read after this screen finishes.
 */
package com.ixlerio.app.module.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;
import com.wang.avi.AVLoadingIndicatorView;

import app.setting.password.DismissOnClickListener;
import app.state.AppState;
import app.util.MiscUtils;
import util.SnackbarHelper;
import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GestureEditActivity extends BaseActivity {
    public static final int DEFAULT_SELECTION = 0;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    public GestureEntity editingEntity;
    public GestureLibrary gestureLibrary;
    public String[] gestureNames;
    /**
     * Number of the name being edited or added; its decimal form becomes the library entry name.
     */
    public int gestureIndex = 0;
    /**
     * Stays null until a gesture is assigned, and submit refuses to save without one.
     */
    public Gesture newGesture = null;
    /**
     * Index of the chosen name, or -1 until one is chosen. Submit refuses to save while it is -1.
     */
    public int selectedIndex = -1;
    @BindView(R.id.layout_loading_indicator)
    RelativeLayout layout_loading_indicator;
    @BindView(R.id.loading_indicator)
    AVLoadingIndicatorView loading_indicator;
    @BindView(R.id.loading_text)
    TextView loading_text;
    @BindView(R.id.layout_gesture_name)
    RelativeLayout layout_gesture_name;
    @BindView(R.id.tv_gesture_name)
    TextView tv_gesture_name;
    @BindView(R.id.iv_gesture_name_arrow)
    ImageView iv_gesture_name_arrow;
    @BindView(R.id.layout_gesture_old)
    RelativeLayout layout_gesture_old;
    @BindView(R.id.iv_gesture_old)
    ImageView iv_gesture_old;
    @BindView(R.id.layout_gesture_new)
    RelativeLayout layout_gesture_new;
    @BindView(R.id.iv_gesture_new)
    ImageView iv_gesture_new;
    @BindView(R.id.gestureOverlayView)
    GestureOverlayView gestureOverlayView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    public final void setupToolbar() {
        if (this.editingEntity != null) {
            this.mToolbar.setTitle(this.getString(R.string.gesture_edit));
        } else {
            this.mToolbar.setTitle(this.getString(R.string.gesture_add));
        }

        this.setSupportActionBar(this.mToolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        this.layout_loading_indicator.setVisibility(View.GONE);
        this.loading_indicator.hide();
        this.loading_text.setText("");
        boolean textEmpty = TextUtils.isEmpty("");
        if (textEmpty) {
            this.loading_text.setVisibility(View.GONE);
        } else {
            this.loading_text.setVisibility(View.VISIBLE);
        }

        this.gestureNames = this.getResources().getStringArray(R.array.gesture_name_array);
        // Same file path as GestureActivity, so what is saved here is what its list reloads.
        this.gestureLibrary = GestureLibraries.fromFile(this.getExternalFilesDir(null) + "/gestures");
        this.tv_gesture_name.setText("");
        this.iv_gesture_old.setImageResource(0);
        this.iv_gesture_new.setImageResource(0);
        Bundle extras = this.getIntent().getExtras();
        // GestureActivity's add button always sends a bundle with a null entity. Without a bundle,
        // neither mode is set up and the name row gets no click handler.
        if (extras != null) {
            this.editingEntity = (GestureEntity) extras.getParcelable("extra_local_game_bean");
            if (this.editingEntity != null) {
                this.iv_gesture_name_arrow.setVisibility(View.GONE);
                // The entity's nameIndex is parsed as a decimal name index, so "3" selects
                // gestureNames[3] and marks it as already chosen.
                this.gestureIndex = Integer.parseInt(this.editingEntity.nameIndex);
                this.selectedIndex = this.gestureIndex;
                this.tv_gesture_name.setText(this.gestureNames[this.gestureIndex]);
                // 160 by 90 pixel preview, with an 8 pixel inset, of the gesture being replaced.
                Bitmap bitmap = this.editingEntity.gesture.toBitmap(160, 90, 8, this.getResources().getColor(R.color.colorAccent));
                this.iv_gesture_old.setImageBitmap(bitmap);
            } else {
                this.layout_gesture_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GestureEditActivity activity = GestureEditActivity.this;
                        List<String> allNames = Arrays.asList(activity.gestureNames);
                        ArrayList<String> availableNames = new ArrayList<>(allNames);
                        ArrayList<String> availableIndexes = new ArrayList<>();
                        // Reloads so that names saved since this screen opened are also excluded.
                        activity.gestureLibrary.load();
                        String[] entries = activity.gestureLibrary.getGestureEntries().toArray(new String[0]);
                        // Offer only the names that have no saved gesture yet.
                        int removed = 0;
                        for (int index = 0; index < activity.gestureNames.length; index++) {
                            if (activity.gestureLibrary.getGestureEntries().contains("" + index)) {
                                // Subtracting removed keeps positions aligned as earlier names
                                // drop out. Example: with four names and entries "1" and "2",
                                // index 1 removes position 1 and index 2 also removes position 1.
                                // That leaves names 0 and 3, with availableIndexes ["0", "3"].
                                availableNames.remove(index - removed);
                                removed++;
                            } else {
                                availableIndexes.add("" + index);
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                                android.R.style.Theme_DeviceDefault_Dialog));
                        builder.setTitle(activity.getString(R.string.gesture_name_select));
                        builder.setSingleChoiceItems((CharSequence[]) availableNames.toArray(new String[0]),
                                activity.selectedIndex, new GestureTypeDialogListener(activity, availableIndexes));
                        builder.setNegativeButton(activity.getString(R.string.cancel), new DismissOnClickListener());
                        builder.create().show();
                    }
                });
            }
        }

        this.gestureOverlayView.setGestureColor(this.getResources().getColor(R.color.colorPrimary));
        this.gestureOverlayView.setGestureStrokeWidth(5);
        this.gestureOverlayView.setFadeOffset(200);
        boolean[] drawFlags = new boolean[]{false};
        this.gestureOverlayView.addOnGestureListener(new GestureDrawListener(this, drawFlags));
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_submit) {
            // Name is checked before gesture, so each tap shows at most one snackbar message.
            if (this.selectedIndex == -1) {
                SnackbarHelper.show(-1, this.getString(R.string.gesture_name_can_not_be_empty), this.btn_submit);
                return;
            }

            if (this.newGesture == null) {
                SnackbarHelper.show(-1, this.getString(R.string.gesture_new_can_not_be_empty), this.btn_submit);
                return;
            }

            boolean loaded;
            if (this.editingEntity != null) {
                loaded = this.gestureLibrary.load();
                if (loaded) {
                    // Removing the entry before adding leaves only the new gesture under that
                    // name; addGesture alone would keep the old one beside it.
                    this.gestureLibrary.removeEntry(this.editingEntity.nameIndex);
                    this.gestureLibrary.addGesture(this.editingEntity.nameIndex, this.newGesture);
                    this.gestureLibrary.save();
                }

                // isDebug true tells GestureActivity.onResume to replace the matching list item
                // rather than insert a new one.
                AppState.isDebug = true;
                AppState.gesture = new GestureEntity(MiscUtils.appendIntString(new StringBuilder(), gestureIndex, ""), newGesture);
            } else {
                loaded = this.gestureLibrary.load();
                // Writes when the file loaded or when it does not exist yet; in the second case
                // save creates the file with this first gesture.
                if (loaded || !new File(this.getExternalFilesDir(null) + "/gestures").exists()) {
                    this.gestureLibrary.addGesture(MiscUtils.appendIntString(new StringBuilder(), gestureIndex, ""), newGesture);
                    this.gestureLibrary.save();
                }

                // isDebug false makes GestureActivity insert the gesture at its name position.
                AppState.isDebug = false;
                AppState.gesture = new GestureEntity(MiscUtils.appendIntString(new StringBuilder(), gestureIndex, ""), newGesture);
            }

            // Finishing returns to GestureActivity, whose onResume consumes AppState.gesture.
            this.finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            // Returns true to mark the home tap handled without calling the superclass.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_gesture_edit;
    }
}
