/*
 * Gathers the parameters for an update check and starts the request on a separate thread. run
 * builds the update URL from ServerUrls.baseUrl and a map of device, version, network,
 * display-preference and game-count fields. It hands the URL, the map and an empty map to a new
 * UpdateRequestThread, which reports back through the checker's handler. BoxHolder.boxStore must
 * be set before run.
 */
package support;

import android.os.Build;

import com.ixlerio.app.entity.game.LocalGameEntity;

import app.config.ServerUrls;
import app.util.MiscUtils;

import utils.AppUtils2;
import utils.NetworkUtils;
import utils.PrefsUtils;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.HashMap;

public final class UpdateRequestTask implements Runnable {
    public final UpdateChecker checker;

    public UpdateRequestTask(UpdateChecker updateChecker) {
        this.checker = updateChecker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpdateChecker updateChecker = this.checker;
        // The endpoint is baseUrl followed by "app/v2/update", so baseUrl needs its trailing
        // slash.
        String url = MiscUtils.appendStrings(new StringBuilder(), ServerUrls.baseUrl, "app/v2/update");
        HashMap hashMap = new HashMap();
        hashMap.put("di", PrefsUtils.getString("DEVICE_UUID", ""));
        hashMap.put("b", Build.BRAND);
        hashMap.put("m", Build.MODEL);
        hashMap.put("o", Build.VERSION.RELEASE);
        hashMap.put("v", AppUtils2.getVersionName());
        // The version code goes as "co" next to the version name in "v", so the server gets both.
        hashMap.put("co", "" + AppUtils2.getVersionCode());
        hashMap.put("w", "" + NetworkUtils.getNetworkType(updateChecker.context));
        int listType = PrefsUtils.getInt("LIST_TYPE", 0);
        int displayMode = PrefsUtils.getInt("DISPLAY_MODE", 0);
        int iconType = PrefsUtils.getInt("ICON_TYPE", 0);
        int iconCorner = PrefsUtils.getInt("ICON_CORNER", 10);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(listType);
        sb2.append(displayMode);
        sb2.append(iconType);
        sb2.append(iconCorner);
        // Same four-preference code as the feedback and crash forms, for example "00010" with the
        // defaults.
        hashMap.put("u", sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        Box box = BoxHolder.boxStore.boxFor(LocalGameEntity.class);
        long gameCount = 0;
        // The query is closed by try-with-resources; on any failure the count sent as "n" stays 0.
        try (Query query = box.query().build()) {
            gameCount = query.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hashMap.put("n", MiscUtils.appendLongString(sb3, gameCount, ""));
        // The second, empty map goes to the thread as its result map.
        new UpdateRequestThread(updateChecker, url, hashMap, new HashMap()).start();
    }
}
