package player;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.game.player.CommandInputClickListener;
import app.game.player.SaveSlotClickListener;
import helper.GameHelper;

/**
 * The control panel's terminal button: opens the console, its log above a command line whose
 * button runs the command in the game.
 */
public final class TerminalClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public TerminalClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GamePlayerWebViewActivity.dismissPopup(activity);
        LinearLayout console = new LinearLayout(activity);
        console.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView = list;
        activity.gameHelper = new GameHelper(list, activity.consoleEntities);
        activity.gameHelper.onItemLongClickListener = new SaveSlotClickListener(activity, 0);
        list.setAdapter(activity.gameHelper);
        console.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        EditText input = new EditText(activity);
        console.addView(input);
        Button run = new Button(activity);
        run.setText(">");
        run.setOnClickListener(new CommandInputClickListener(activity, input));
        console.addView(run);
        activity.menuPopup = new PopupWindow(console, v.getRootView().getWidth() / 2, v.getRootView().getHeight(), true);
        activity.menuPopup.showAsDropDown(v);
    }
}
