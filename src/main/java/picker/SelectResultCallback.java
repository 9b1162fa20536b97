package picker;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.luck.picture.lib.basic.PictureSelector;
import com.ixlerio.app.module.home.node.AddNodeNewsActivity;

/**
 * The gallery picker's result: the chosen pictures replace the composer's grid.
 */
public final class SelectResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AddNodeNewsActivity activity;

    public SelectResultCallback(AddNodeNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.setMedia(PictureSelector.obtainSelectorList(result.getData()));
        }
    }
}
