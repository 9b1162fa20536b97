package com.ixlerio.app.module.home;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameEntityInfo;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.module.common.MainActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.home.callbacks.HomePageChangeListener;
import app.pager.HomePagerAdapter;
import base.BaseFragment;
import support.BoxHolder;
import util.FileUtils2;
import utils.PrefsUtils;

/**
 * The main screen's page: the toolbar, the four home tabs and the search for game files. The
 * search dialog's views, results and scan state live in public fields, because
 * LocalGameSearchListener and its background tasks work on them.
 */
public class HomePageFragment extends BaseFragment {
    public ViewPager mViewPager;
    public SlidingTabLayout mSlidingTab;
    public Toolbar mToolbar;
    public MaterialSearchView mSearchView;
    public CircleImageView mCircleImageView;
    public TextView toolbar_tv_nickname;

    public Context context;
    public HomePagerAdapter tabAdapter;
    public int currentPageIndex;

    public final List<KeywordEntry> keywordEntries = new ArrayList<>();
    public String[] searchKeywords = new String[0];
    public File searchKeywordsFile;

    public AlertDialog scanDialog;
    public TextView emptyView;
    public View loadingLayout;
    public View loadingIndicator;
    public TextView loadingText;
    public View loadingLayout2;
    public View loadingIndicator2;
    public TextView loadingText2;
    public androidx.recyclerview.widget.RecyclerView scanList;
    public final List<LocalGameScanEntity> scanResults = new ArrayList<>();
    public ArrayList<HashMap<String, String>> mediaStoreResults = new ArrayList<>();
    public ArrayList<HashMap<String, String>> deepScanResults = new ArrayList<>();
    public ArrayList<HashMap<String, String>> allResults = new ArrayList<>();

    public boolean scanFinished;
    public boolean stopRequested;
    public boolean searchActive;
    public boolean copyInProgress;
    public boolean uiUpdating;
    public int scanState;
    public final int stateReady = 1;
    public final int stateDeepScanning = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initViews() {
        context = requireContext();
        mToolbar.inflateMenu(R.menu.menu_home);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                searchActive = true;
                mSearchView.showSearch();
                return true;
            }
        });
        mSearchView.setOnQueryTextListener(new LocalGameSearchListener(this));
        mSearchView.setOnSearchViewListener(new SearchViewOpenListener(this));
        new Thread(new SearchKeywordsLoader(this)).start();

        tabAdapter = new HomePagerAdapter(getChildFragmentManager(), context);
        mViewPager.setOffscreenPageLimit(tabAdapter.getCount());
        mViewPager.setAdapter(tabAdapter);
        mSlidingTab.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        onCurrentPageChanged();
        mCircleImageView.setOnClickListener(v -> openAccount());
    }

    @Override
    public void onResume() {
        super.onResume();
        request.RequestTask.NodeAuthorPair login = (request.RequestTask.NodeAuthorPair) PrefsUtils.getLoginBean();
        toolbar_tv_nickname.setText(login == null ? "" : login.nickname);
        if (login != null && login.avatarUrl != null) {
            com.bumptech.glide.Glide.with(this).load(login.avatarUrl).into(mCircleImageView);
        }
    }

    /** The avatar opens the account screen once signed in, else the sign-in screen. */
    public void openAccount() {
        boolean signedIn = !PrefsUtils.getString("login_sid", "").isEmpty();
        android.content.Intent intent = new android.content.Intent(context, signedIn
                ? com.ixlerio.app.module.user.UserSettingActivity.class : com.ixlerio.app.module.user.LoginActivity.class);
        if (signedIn) {
            intent.putExtra("login_bean", (java.io.Serializable) PrefsUtils.getLoginBean());
        }
        startActivity(intent);
    }

    public void toggleDrawer() {
        ((MainActivity) requireActivity()).toggleDrawer();
    }

    /** The search button is shown on the local games tab, or on every tab when the UI setting asks. */
    public void onCurrentPageChanged() {
        mToolbar.getMenu().findItem(R.id.id_action_search)
                .setVisible(currentPageIndex == 1 || PrefsUtils.getBoolean("SEARCH_BTN_ON", false));
    }

    public void refreshSearchKeywords() {
        mSearchView.setSuggestions(searchKeywords);
    }

    /**
     * The one status line of the scan dialog: a message replaces the text, and the line stays
     * shown while busy is true.
     */
    public static void updateStatusMessage(HomePageFragment f, String message, boolean busy) {
        if (message != null) {
            f.loadingText.setText(message);
        }
        f.loadingLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /** Kind 1 is the default search, kind 2 the deep scan. */
    public static void showEmptyMessage(HomePageFragment f, int kind) {
        f.scanList.setVisibility(View.GONE);
        f.emptyView.setVisibility(View.VISIBLE);
        f.emptyView.setText(kind == 1 ? R.string.scan_game_empty : R.string.scan_game_deep_empty);
    }

    /** Leaves out the files whose path is already a game in the library. */
    public static List<LocalGameScanEntity> filterNewGames(HomePageFragment f, List<LocalGameScanEntity> games) {
        List<LocalGameScanEntity> newGames = new ArrayList<>();
        for (LocalGameScanEntity game : games) {
            long known = BoxHolder.boxStore.boxFor(LocalGameEntity.class).query()
                    .equal(LocalGameEntityInfo.gamePath, game.gamePath,
                            io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().count();
            if (known == 0) {
                newGames.add(game);
            }
        }
        return newGames;
    }

    /**
     * A free name for a file whose name is taken by another content: "name (n)" before the
     * extension, counting up; null when a file of that name already holds the same content.
     */
    public static String resolveDuplicateName(String hash, File dir, String name, String extension, int n) {
        String base = name.substring(0, name.length() - extension.length());
        String candidate = base + " (" + n + ")" + extension;
        File file = new File(dir, candidate);
        if (!file.exists()) {
            return candidate;
        }
        if (hash.equals(FileUtils2.fileDigest(file, "SHA1"))) {
            return null;
        }
        return resolveDuplicateName(hash, dir, name, extension, n + 1);
    }

    /**
     * The deep scan: walks the folder (external storage when null) for .aop and .aop.png files
     * whose names hold the keyword, and returns them in the MediaStore search's form.
     */
    public ArrayList<HashMap<String, String>> queryFiles(File dir, ArrayList<HashMap<String, String>> results, String keyword) {
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        if (results == null) {
            results = new ArrayList<>();
        }
        String pattern = keyword == null || keyword.equals("*") ? "" : keyword.toLowerCase(Locale.ROOT);
        File[] files = dir.listFiles();
        if (files == null) {
            return results;
        }
        for (File file : files) {
            if (stopRequested) {
                break;
            }
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                queryFiles(file, results, keyword);
            } else if ((name.endsWith(".aop") || name.endsWith(".aop.png")) && name.contains(pattern)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("filepath", file.getAbsolutePath());
                map.put("display_name", file.getName());
                map.put("size", String.valueOf(file.length()));
                map.put("data_modified", String.valueOf(file.lastModified()));
                results.add(map);
            }
        }
        return results;
    }

    public final class KeywordEntry {
        public int count;
        public final String keyword;
        public final long time;

        public KeywordEntry(int count, String keyword, long time) {
            this.count = count;
            this.keyword = keyword;
            this.time = time;
        }
    }
}
