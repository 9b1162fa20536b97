package player;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import adapters.ProfileAdapter;
import app.game.player.SaveSlotClickListener;

/**
 * The control panel's save button: opens the save list, whose rows save, load or remove a slot.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public SaveClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GamePlayerWebViewActivity.dismissPopup(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView = list;
        activity.profileAdapter = new ProfileAdapter(list, activity.saveSlots);
        SaveSlotClickListener listener = new SaveSlotClickListener(activity, 1);
        activity.profileAdapter.onItemClickListener = listener;
        activity.profileAdapter.onItemLongClickListener = listener;
        list.setAdapter(activity.profileAdapter);
        activity.menuPopup = new PopupWindow(list, v.getRootView().getWidth() / 2, v.getRootView().getHeight(), true);
        activity.menuPopup.showAsDropDown(v);
    }
}
